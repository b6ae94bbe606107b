/*
 * Rebuilds a ProxyRequest from a parcel by reading tagged fields until the end position given by
 * SafeParcelReader.t is reached. Each field's header int is cast to char, which keeps its low 16
 * bits as the field id. Ids 1 to 5 and 1000 fill their locals, any other id goes to
 * SafeParcelReader.s, and fields that never appear keep null or 0.
 */
package proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        String field1 = null;
        byte[] bytes = null;
        Bundle bundle = null;
        long field3 = 0L;
        int field1000 = 0;
        int field2 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // For example, a header of 0x00080003 gives id 3, so field3 is read.
            char c = (char) header;
            if (c == 1) {
                field1 = SafeParcelReader.f(header, parcel);
            } else if (c == 2) {
                field2 = SafeParcelReader.o(header, parcel);
            } else if (c == 3) {
                field3 = SafeParcelReader.p(header, parcel);
            } else if (c == 4) {
                bytes = SafeParcelReader.c(header, parcel);
            } else if (c == 5) {
                bundle = SafeParcelReader.b(header, parcel);
            } else if (c != 1000) {
                SafeParcelReader.s(header, parcel);
            } else {
                field1000 = SafeParcelReader.o(header, parcel);
            }
        }
        SafeParcelReader.k(end, parcel);
        // The constructor takes field1000 first, ahead of the fields numbered 1 to 5.
        return new ProxyRequest(field1000, field1, field2, field3, bytes, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProxyRequest[i];
    }
}
