// Stand-in for the Ogury SDK's banner sizes (not served to this build).
package com.ogury.ad;

public enum OguryBannerAdSize {
    SMALL_BANNER_320x50(320, 50), MPU_300x250(300, 250);

    public final int width;
    public final int height;

    OguryBannerAdSize(int width, int height) { this.width = width; this.height = height; }
}
