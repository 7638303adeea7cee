/*
 * Defers a three-argument call as a Runnable. Unlike most runnables here, the constructor takes
 * the three arguments before the case number, and run casts them to the types that case needs.
 */
package com.lormetix.adn.audio.session;

import android.app.Application;
import android.content.Context;

import com.smaato.sdk.ng.viewability.baseom.BaseViewabilityManager;

/* Runs one of several actions, selected by b, on the three stored arguments. */
public final class d implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;
    public final Object e;

    public d(Object first, Object second, Object third, int type) {
        this.b = type;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override
    public final void run() {
        // Only 0 selects the startup-config call, whose arguments are config, callback and
        // Context. Every other value runs the viewability call, whose arguments are manager,
        // Application and String.
        switch (this.b) {
            case 0:
                WebViewCompat.b((WebViewStartUpConfig) this.c, (WebViewCompat.WebViewStartUpCallback) this.d, (Context) this.e);
                return;
            default:
                BaseViewabilityManager.a((BaseViewabilityManager) this.c, (Application) this.d, (String) this.e);
                return;
        }
    }
}
