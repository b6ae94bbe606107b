package app.ads2;

/** The native ad network loader that AdsManager names; no screen of this version loads one. */
public final class NativeAdLoader {
}
