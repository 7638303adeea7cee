// Stand-in for the Unity LevelPlay SDK's ad info (not served to this build): the stand-in serves the ad unit itself.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adUnitId;
    private final String adFormat;
    private final double revenue;

    public LevelPlayAdInfo(String adUnitId, String adFormat, double revenue) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.revenue = revenue;
    }

    public String getAdUnitId() { return adUnitId; }
    public String getAdFormat() { return adFormat; }
    public String getAdNetwork() { return "ironsource"; }
    public String getInstanceId() { return "0"; }
    public String getInstanceName() { return "Bidding"; }
    public String getCreativeId() { return adUnitId; }
    public double getRevenue() { return revenue; }
}
