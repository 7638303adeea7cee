/*
 * Immutable width and height pair, with preset sizes for unspecified (0x0), phone banner, tablet
 * banner and MREC. Equality is by value, so a freshly built size matches the preset of the same
 * dimensions.
 */
package com.lormetix.adn.ads;

public final class LormeTixAdSize {

    public final static LormeTixAdSize UNSPECIFIED = new LormeTixAdSize(0, 0);

    public final static LormeTixAdSize BANNER = new LormeTixAdSize(320, 50);
    public final static LormeTixAdSize BANNER_TABLET = new LormeTixAdSize(728, 90);
    public final static LormeTixAdSize MREC = new LormeTixAdSize(300, 250);

    public final int width;
    public final int height;

    public LormeTixAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LormeTixAdSize)) return false;
        LormeTixAdSize size = (LormeTixAdSize) o;
        // Equality is by width and height only, so new LormeTixAdSize(320, 50) equals BANNER.
        return getWidth() == size.getWidth() && getHeight() == size.getHeight();
    }

    @Override
    public int hashCode() {
        // Combines both dimensions so that equal sizes hash alike, consistent with equals. For
        // example, BANNER gives 31 * 320 + 50 = 9970.
        return 31 * width + height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "AdSize{" +
            "width=" + width +
            ", height=" + height +
            '}';
    }
}
