/*
 * Runnable whose second operand d is typed Serializable, a type that both a String and an
 * Exception satisfy. Case 0 sends d as a String, with the handler in c, to ActivityHandler.h.
 * Otherwise d goes as an Exception, with the PNBitmapDownloader in c, to PNBitmapDownloader.b.
 */
package com.adjust.sdk;

import java.io.Serializable;

import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

public final class u0_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Serializable d;

    public u0_2(Object obj, Serializable serializable, int kind) {
        this.b = kind;
        this.c = obj;
        this.d = serializable;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.h((String) this.d, (ActivityHandler) this.c);
                break;
            default:
                PNBitmapDownloader.b((PNBitmapDownloader) this.c, (Exception) this.d);
                break;
        }
    }
}
