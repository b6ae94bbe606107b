package lib.explore.core.ads;

/** The native ad that an ads card shows. */
public class NativeAd {
}
