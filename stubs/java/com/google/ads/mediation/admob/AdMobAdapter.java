// Stand-in for Google Mobile Ads' AdMob adapter class (not served to this build): a key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
