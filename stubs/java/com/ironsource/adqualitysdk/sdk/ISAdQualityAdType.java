// Stand-in for the ironSource Ad Quality SDK's ad types (not served to this build).
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType { UNKNOWN, BANNER, INTERSTITIAL, REWARDED_VIDEO }
