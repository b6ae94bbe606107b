// Stand-in for the Play ads SDK's load error (LoadAdError, renamed; not in the served play-services-ads 19.0.1):
// its code and message.
package q8;

public final class l_2 {
    public final int a;
    public final String b;

    public l_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
