/*
 * Background step for a loaded WebView: it reads the view's original URL and has the monitor build
 * its typed payload. It then posts both, with this task holding the url and success flag, to a
 * follow-up task.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.webkit.WebView;

final class Z2Closure3x2 extends Task {
    final Z2Closure3 owner;
    final WebView webView;
    final String url;
    final boolean success;

    public Z2Closure3x2(final Z2Closure3 owner, final WebView webView, final String url, final boolean success) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
        this.success = success;
    }

    @Override
    public final void run() {
        final String originalUrl = webView.getOriginalUrl();
        final Object info = owner.monitor.createPayload(webView);
        TaskRunner.post(new Z2Closure3x2x4(this, originalUrl, info));
    }
}
