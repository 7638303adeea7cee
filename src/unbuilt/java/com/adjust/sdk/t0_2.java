/*
 * Runnable that, for case 0, passes the handler in c and the AdjustAdRevenue in d to
 * ActivityHandler.q. For any other b it passes the PNBitmapDownloader in c and the Bitmap in d to
 * PNBitmapDownloader.a.
 */
package com.adjust.sdk;

import android.graphics.Bitmap;

import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

public final class t0_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public t0_2(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.q((ActivityHandler) c, (AdjustAdRevenue) d);
                return;
            default:
                PNBitmapDownloader.a((PNBitmapDownloader) c, (Bitmap) d);
                return;
        }
    }
}
