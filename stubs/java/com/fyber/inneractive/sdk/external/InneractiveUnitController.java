// Stand-in for the Fyber (DT Exchange) SDK's unit controller base (not served to this build).
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) { super(message); }
    }

    InneractiveAdSpot spot;
    boolean ready;

    ImpressionData impressionData() { return new ImpressionData("fyber", spot == null ? null : spot.getSpotId()); }

    public boolean isAvailable() { return ready; }

    public void destroy() { ready = false; }
}
