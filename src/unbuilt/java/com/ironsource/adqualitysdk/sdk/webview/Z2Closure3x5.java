/*
 * Forwards a page-load result to Z2Closure3.dispatch only when the monitor is in strict mode; with
 * strict mode off nothing is dispatched. A null or empty prefix list lets any URL through;
 * otherwise the URL must start with one of the prefixes.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.webkit.WebView;

import java.util.List;

final class Z2Closure3x5 extends Task {
    private Z2Closure3 owner;
    private WebView webView;
    private String url;
    private boolean success;

    public Z2Closure3x5(final Z2Closure3 owner, final WebView webView, final String url, final boolean success) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
        this.success = success;
    }

    @Override
    public final void run() {
        if (WebViewMonitor.isStrict(owner.monitor)) {
            if (WebViewMonitor.getUrlPrefixes(owner.monitor) == null || WebViewMonitor.getUrlPrefixes(owner.monitor).isEmpty()) {
                Z2Closure3.dispatch(owner, webView, url, success);
            } else {
                for (String prefix : (List<String>) WebViewMonitor.getUrlPrefixes(owner.monitor)) {
                    if (url.startsWith(prefix)) {
                        Z2Closure3.dispatch(owner, webView, url, success);
                        // Returning on the first match means overlapping or duplicate prefixes
                        // still dispatch only once.
                        return;
                    }
                }
            }
        }
    }
}
