package app.ads2;

/** The banner ad network loader that AdsManager names; no screen of this version loads one. */
public final class BannerAdLoader {
}
