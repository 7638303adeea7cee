/*
 * Defers a single-argument static call. The constructor stores the target and a case number, and
 * run selects the method by that number and casts the target to the type that method needs.
 */
package com.lormetix.adn.audio.session;

import com.vungle.ads.internal.presenter.r_2;

/* Runs one of several actions, selected by b, on the stored target. */
public final class g_2 implements Runnable {
    public final int b;
    public final Object c;

    public g_2(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override
    public final void run() {
        int type = this.b;
        Object target = this.c;
        // Only 0 picks WebViewCompat.a; every other number, negatives included, goes to r_2.e.
        switch (type) {
            case 0:
                WebViewCompat.a((WebViewCompat.WebViewStartUpCallback) target);
                return;
            default:
                r_2.e((r_2) target);
                return;
        }
    }
}
