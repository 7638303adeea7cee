/*
 * Payload source that returns ActivityUtils.getDefaultPayload for each WebView; the tracker's
 * createSource returns this type.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.webkit.WebView;

final class DefaultWebViewSource extends WebViewMonitor {
    public DefaultWebViewSource() {}

    @Override
    public final Object createPayload(WebView webView) {
        return ActivityUtils.getDefaultPayload(webView);
    }
}
