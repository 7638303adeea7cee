// Stand-in for the Amazon Publisher Services (APS) SDK's MRAID policy (not served to this build).
package com.amazon.aps.ads.model;

public enum ApsMraidPolicy { NONE, DFP, MOPUB, CUSTOM }
