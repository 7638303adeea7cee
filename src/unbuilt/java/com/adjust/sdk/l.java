/*
 * Runnable over one operand. Case 0 passes c to ActivityHandler.i; any other value takes c as a
 * BannerContainer2 and moves its last view to the front of containerView.
 */
package com.adjust.sdk;

import android.view.View;

import app.banner3.BannerContainer2;

public final class l implements Runnable {
    public final int b;
    public final Object c;

    public l(Object obj, int kind) {
        this.b = kind;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.i((ActivityHandler) this.c);
                break;
            default:
                BannerContainer2 bannerContainer2 = (BannerContainer2) this.c;
                // When lastView yields null nothing is reordered; otherwise bringChildToFront puts
                // the view on top of the container's drawing order.
                View view = bannerContainer2.lastView.get();
                if (view != null) {
                    bannerContainer2.containerView.bringChildToFront(view);
                    break;
                }
                break;
        }
    }
}
