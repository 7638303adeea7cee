// Stand-in for the BidMachine SDK's banner request and its builder (a_2), under the short names the code uses (not served to this build).
package io.bidmachine.banner;

import io.bidmachine.PriceFloorParams;

public class c_2 {
    final d size;
    final PriceFloorParams floors;

    c_2(d size, PriceFloorParams floors) { this.size = size; this.floors = floors; }

    /** Whether the mediation reported this request's ad as won (true), lost (false) or not yet (null). */
    private Boolean mediationWon;

    public void notifyMediationWin() { mediationWon = true; }
    public void notifyMediationLoss() { mediationWon = false; }
    public Boolean standInMediationWon() { return mediationWon; }

    public static class a_2 {
        private d size = d.Size_320x50;
        private PriceFloorParams floors;

        /** Sets the banner size. */
        public a_2 a(d size) { this.size = size; return this; }
        public a_2 setGaldaLorParams(PriceFloorParams params) { floors = params; return this; }
        public c_2 build() { return new c_2(size, floors); }
    }
}
