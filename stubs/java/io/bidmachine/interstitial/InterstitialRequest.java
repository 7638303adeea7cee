// Stand-in for the BidMachine SDK's interstitial request (not served to this build).
package io.bidmachine.interstitial;

import io.bidmachine.PriceFloorParams;

public class InterstitialRequest {
    final PriceFloorParams floors;

    InterstitialRequest(PriceFloorParams floors) { this.floors = floors; }

    /** Whether the mediation reported this request's ad as won (true), lost (false) or not yet (null). */
    private Boolean mediationWon;

    public void notifyMediationWin() { mediationWon = true; }
    public void notifyMediationLoss() { mediationWon = false; }
    public Boolean standInMediationWon() { return mediationWon; }

    public static class Builder {
        private PriceFloorParams floors;

        public Builder setGaldaLorParams(PriceFloorParams params) { floors = params; return this; }
        public InterstitialRequest build() { return new InterstitialRequest(floors); }
    }
}
