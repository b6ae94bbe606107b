package app.ads2;

/** The rewarded ad network loader that AdsManager names; no screen of this version loads one. */
public final class RewardedAdLoader {
}
