// Stand-in for the Play ads SDK's load error (com.google.android.gms.ads.LoadAdError; not in the served
// play-services-ads 19.0.1): its code and message.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
