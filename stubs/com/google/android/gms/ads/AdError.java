// Stand-in for the Play ads SDK's error value (added after the served play-services-ads 19.0.1).
package com.google.android.gms.ads;

public class AdError {
}
