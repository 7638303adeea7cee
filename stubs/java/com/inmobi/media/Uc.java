package com.inmobi.media;

import com.inmobi.ads.InMobiNative;

/**
 * Stand-in for an internal class of the InMobi SDK (not served): {@link #g} hands a native ad to
 * the SDK's handler; the stand-in has no native ads, so there is nothing to hand on.
 */
public class Uc {
    public static Object g(Uc handler, InMobiNative ad) {
        return null;
    }
}
