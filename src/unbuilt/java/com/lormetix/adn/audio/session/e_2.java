/*
 * Holds a case number and two arguments, then on run sends them to one of four targets. Static
 * calls take both arguments in stored order: first, then second.
 */
package com.lormetix.adn.audio.session;

import com.applovin.impl.n2;
import com.applovin.impl.v2;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.ironsource.Yd;
import com.ironsource.mediationsdk.logger.IronSourceError;

/* Runs one of several actions, selected by b, on the two stored arguments. */
public final class e_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public e_2(int type, Object first, Object second) {
        this.b = type;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        int type = this.b;
        Object second = this.d;
        Object first = this.c;
        // Selectors 0, 1 and 2 each name one target. Any other value, including negatives, runs
        // the default Yd.c call. Each branch casts both arguments when it runs, so a mismatched
        // pair fails only at that moment, not when the runnable is built.
        switch (type) {
            case 0:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) first, (WebViewStartUpResult) second);
                return;
            case 1:
                v2.J((n2) first, (String) second);
                return;
            case 2:
                DownloadHelper.f((DownloadHelper) first, (DownloadHelper.Callback) second);
                return;
            default:
                Yd.c((Yd) first, (IronSourceError) second);
                return;
        }
    }
}
