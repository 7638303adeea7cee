// Stand-in for the Amazon Publisher Services (APS) SDK's MRAID versions (not served to this build).
package com.amazon.aps.ads.model;

public enum ApsMraidVersion { MRAID_V1, MRAID_V2, MRAID_V3 }
