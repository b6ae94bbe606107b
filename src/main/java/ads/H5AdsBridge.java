/*
 * Wraps one zzbko, built from the given context and listener, in a public final field.
 */
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbko;
import com.google.android.gms.internal.ads.zzbkp;

public final class H5AdsBridge {
    public final zzbko bridge;
    public H5AdsBridge(Context context, zzbkp listener) {
        bridge = new zzbko(context, listener);
    }
}
