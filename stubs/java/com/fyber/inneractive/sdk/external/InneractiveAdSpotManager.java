// Stand-in for the Fyber (DT Exchange) SDK's spot manager (not served to this build).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();

    public static InneractiveAdSpotManager get() { return INSTANCE; }

    public InneractiveAdSpot createSpot() { return new InneractiveAdSpot(); }
}
