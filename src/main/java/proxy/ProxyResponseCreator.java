/*
 * Rebuilds a ProxyResponse from a parcel by reading tagged fields until the end position given by
 * SafeParcelReader.t is reached. It then passes them to the constructor, with field1000 first. The
 * switch takes the low 16 bits of each header as the field id, so ids 1 to 5 and 1000 fill their
 * locals and any other id goes to SafeParcelReader.s. Fields that never appear keep null or 0.
 */
package proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        PendingIntent pendingIntent = null;
        Bundle bundle = null;
        byte[] bytes = null;
        int field1000 = 0;
        int field1 = 0;
        int field3 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    field1 = SafeParcelReader.o(header, parcel);
                    break;
                case 2:
                    // Field 2 is the only one read through a creator, PendingIntent.CREATOR.
                    pendingIntent = SafeParcelReader.e(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    field3 = SafeParcelReader.o(header, parcel);
                    break;
                case 4:
                    bundle = SafeParcelReader.b(header, parcel);
                    break;
                case 5:
                    bytes = SafeParcelReader.c(header, parcel);
                    break;
                case 1000:
                    field1000 = SafeParcelReader.o(header, parcel);
                    break;
                default:
                    SafeParcelReader.s(header, parcel);
                    break;
            }
        }
        SafeParcelReader.k(end, parcel);
        return new ProxyResponse(field1000, field1, pendingIntent, field3, bundle, bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProxyResponse[i];
    }

}
