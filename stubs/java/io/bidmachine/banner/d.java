// Stand-in for the BidMachine SDK's banner sizes, under the short name the code uses (not served to this build).
package io.bidmachine.banner;

public enum d {
    Size_320x50(320, 50), Size_728x90(728, 90);

    public final int width;
    public final int height;

    d(int width, int height) { this.width = width; this.height = height; }
}
