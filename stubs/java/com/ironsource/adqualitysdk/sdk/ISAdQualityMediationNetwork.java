// Stand-in for the ironSource Ad Quality SDK's mediation network names (not served to this build).
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityMediationNetwork { UNKNOWN, ADMOB }
