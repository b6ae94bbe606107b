/*
 * A hand-written Binder contract for asking the sleep monitor two yes/no questions: is it alive,
 * and is it recording. Stub runs on the service side and dispatches incoming transaction codes to
 * the two abstract methods. Proxy runs on the caller's side and turns each method call into a
 * synchronous transact carrying the same codes. Both sides must agree on DESCRIPTOR and on the
 * code numbers, and the answer travels as an int, 1 or 0.
 */
package zalnoren.bratenia.cyritro.sleep.keeplive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The sleep monitor's remote interface, as AIDL writes it: whether the monitor is alive and whether it is recording. */
public interface IMyAidlInterface extends IInterface {

    boolean isAlive() throws RemoteException;

    boolean isRunning() throws RemoteException;

    abstract class Stub extends Binder implements IMyAidlInterface {
        public static final String DESCRIPTOR = "zalnoren.bratenia.cyritro.sleep.keeplive.IMyAidlInterface";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION, and Proxy must send exactly the same
         * values.
         */
        static final int TRANSACTION_isAlive = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Attaching the interface under DESCRIPTOR lets a caller in the same process get this
            // object back directly, with no parcel round trip.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_isAlive || code == TRANSACTION_isRunning) {
                // This checks the token that Proxy.call writes first, and it throws when the
                // caller used a different descriptor.
                data.enforceInterface(DESCRIPTOR);
                boolean result = code == TRANSACTION_isAlive ? isAlive() : isRunning();
                // The no-exception marker must come before the result, because Proxy reads it with
                // readException before reading the int.
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IMyAidlInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isAlive() throws RemoteException {
                return call(TRANSACTION_isAlive);
            }

            @Override
            public boolean isRunning() throws RemoteException {
                return call(TRANSACTION_isRunning);
            }

            private boolean call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: it blocks until the service has written
                    // its reply.
                    remote.transact(code, data, reply, 0);
                    // This rethrows any exception the service side recorded, before the result is
                    // read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // The parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
