/*
 * Defers one of four actions chosen by the selector. Three of them delegate to static functions.
 * The fourth hides a banner container and reports the change.
 */
package com.chartboost.sdk.impl;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.chartboost.sdk.impl.n1_2;

import ny.Unit;

import app.banner3.BannerContainer2;
import app.lorrerex.analytics.LorreRexEvent;

import dz.Function0;

public final class k implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public k(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return ComposerImpl.a((ComposerImpl) this.c);
            case 1:
                return SafeActivityEmbeddingComponentProvider.s((SafeActivityEmbeddingComponentProvider) this.c);
            case 2:
                return n1_2.b((n1_2) this.c);
            default:
                // The default branch hides the container view with visibility 8, the Android value
                // for GONE, and only then sends BannerVisibilityChange(false) to the controller.
                // Listeners therefore see the event after the view is gone.
                BannerContainer2 bannerContainer2 = (BannerContainer2) this.c;
                bannerContainer2.containerView.setVisibility(8);
                bannerContainer2.controller.sendEvent(new LorreRexEvent.BannerVisibilityChange(false));
                // Returns Unit, because this branch has no result of its own.
                return Unit.a;
        }
    }
}
