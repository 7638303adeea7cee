// Stand-in for Google Mobile Ads' native ad options (not served to this build).
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final int adChoicesPlacement;

    NativeAdOptions(Builder builder) { adChoicesPlacement = builder.adChoicesPlacement; }

    public static class Builder {
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private boolean requestMultipleImages;

        public Builder setAdChoicesPlacement(int placement) { adChoicesPlacement = placement; return this; }
        public Builder setRequestMultipleImages(boolean multiple) { requestMultipleImages = multiple; return this; }
        public NativeAdOptions build() { return new NativeAdOptions(this); }
    }
}
