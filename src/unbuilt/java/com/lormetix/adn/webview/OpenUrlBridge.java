/*
 * Gives page JavaScript an open(url) method that passes the URL to the WebViewClient's
 * shouldOverrideUrlLoading for the same WebView, so the page is handled as if it had navigated
 * there. The bridge name matches the window object that the script from
 * WebScriptLoader.getBridgeScript calls.
 */
package com.lormetix.adn.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormetix.adn.bridge.JsBridge;

public class OpenUrlBridge implements JsBridge {

    public final WebViewClient client;
    public final WebView webView;

    public OpenUrlBridge(WebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    public final void notifyOverrideUrl(String url) {
        // With a null client the call does nothing; the result of shouldOverrideUrlLoading is
        // ignored.
        if (client != null) {
            client.shouldOverrideUrlLoading(webView, url);
        }
    }

    @JavascriptInterface
    public void open(String url) {
        // JavaScript interface calls arrive off the main thread; the forward is posted to the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> notifyOverrideUrl(url));
    }

    @Override
    public String getBridgeName() {
        return "__lormetixOpenBridge__";
    }
}
