// Stand-in for the Play ads SDK's load error (com.google.android.gms.ads.LoadAdError; not in the served
// play-services-ads 19.0.1): its code and message.
package com.google.android.gms.ads;

public final class LoadAdError {
    public final int a;
    public final String b;

    public LoadAdError(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
