// Stand-in for the Fyber (DT Exchange) SDK's ad request (not served to this build).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;

    public InneractiveAdRequest(String spotId) { this.spotId = spotId; }

    public String getSpotId() { return spotId; }

    /** The floor price asked of a dynamic spot; the stand-in fills at any floor. */
    private double floorPrice;

    public double getFloorPrice() { return floorPrice; }
    public void setFloorPrice(double floorPrice) { this.floorPrice = floorPrice; }
}
