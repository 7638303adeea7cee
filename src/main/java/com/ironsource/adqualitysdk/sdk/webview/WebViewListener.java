/*
 * Callbacks for WebView events: JavaScript messages with or without a value, page load completion,
 * and page state changes flagged for creation errors.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.webkit.WebView;

public interface WebViewListener {

    void onJsMessage(WebView webView, String message);

    void onJsMessageValue(WebView webView, String message, String value);

    void onPageFinished(WebView webView);

    void onPageStateChanged(WebView webView, String state, boolean isErrorOnCreate);
}
