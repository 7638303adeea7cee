/*
 * Payload source that passes each WebView to ActivityUtils.getAltPayload and returns its result.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.webkit.WebView;

final class AltWebViewSource extends WebViewMonitor {
    public AltWebViewSource() {}

    @Override
    public final Object createPayload(WebView webView) {
        return ActivityUtils.getAltPayload(webView);
    }
}
