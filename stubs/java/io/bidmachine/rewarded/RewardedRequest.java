// Stand-in for the BidMachine SDK's rewarded request (not served to this build).
package io.bidmachine.rewarded;

import io.bidmachine.PriceFloorParams;

public class RewardedRequest {
    final PriceFloorParams floors;

    RewardedRequest(PriceFloorParams floors) { this.floors = floors; }

    /** Whether the mediation reported this request's ad as won (true), lost (false) or not yet (null). */
    private Boolean mediationWon;

    public void notifyMediationWin() { mediationWon = true; }
    public void notifyMediationLoss() { mediationWon = false; }
    public Boolean standInMediationWon() { return mediationWon; }

    public static class Builder {
        private PriceFloorParams floors;

        public Builder setGaldaLorParams(PriceFloorParams params) { floors = params; return this; }
        public RewardedRequest build() { return new RewardedRequest(floors); }
    }
}
