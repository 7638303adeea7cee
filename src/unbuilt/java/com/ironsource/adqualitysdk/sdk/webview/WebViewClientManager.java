package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;

/**
 * Replaces the @{@link WebViewClient} and @{@link WebChromeClient} of a @{@link WebView}
 * with wrappers around the clients already set on it.
 */
public final class WebViewClientManager {

    // Keys for string decryption.
    private static char key0 = (char) 45569;
    private static char key1 = (char) 5669;
    private static char key2 = (char) 60514;
    private static char magicDelta = (char) 24364;
    private WeakReference<CallbackHolder.Listener> listenerRef;
    private WeakReference<WebView> webViewRef;
    /**
     * Informs if a wrapping @{@link WebViewClient} has been set on the @{@link WebView}.
     */
    private boolean clientInjected;

    /**
     * Instantiates new @{@link WebViewClientManager} object with specified @{@link WebView}
     * instance.
     * Note: manager doesn't hold strong reference to the @{@link WebView}.
     *
     * @param webView - @{@link WebView} instance.
     */
    public WebViewClientManager(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Pairs the wrapping client to receive callbacks.
     *
     * @param listener - wrapping client instance.
     */
    private void setListener(CallbackHolder.Listener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * @return the wrapping client set by {@link #injectWebViewClient(WebViewClient)}, or null.
     */
    public final CallbackHolder.Listener getListener() {
        WeakReference<CallbackHolder.Listener> ref = listenerRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * Wraps the @{@link WebViewClient} currently set on the @{@link WebView} together with
     * the given one and sets the wrapper on the @{@link WebView}.
     */
    public final void injectWebViewClient(WebViewClient user) {
        WebView webView = getWebView();
        if (webView != null) {
            try {
                final WebViewClient baseWebViewClient = WebClientFactory.createWebViewClient(webView);

                WebViewClientWrapper wrapper = new WebViewClientWrapper(baseWebViewClient,user);
                setListener(wrapper);

                webView.setWebViewClient(wrapper);
                clientInjected = true;
                return;
            } catch (final Exception exception) {
                ErrorReporter.report(decryptString("", Color.alpha(0) + 16).intern(), decryptString("", 27 - TextUtils.indexOf("", "", 0)).intern(), exception, false);
            }
        }
        clientInjected = false;
    }

    /**
     * Checks if a wrapping @{@link WebViewClient} has been set on the @{@link WebView}.
     *
     * @return true - if client exists; false - otherwise.
     */
    public final boolean isClientInjected() {
        return clientInjected;
    }

    /**
     * Retrieves @{@link WebView} instance owner.
     *
     * Note: manager doesn't hold strong reference to the @{@link WebView}.
     *
     * @return the @{@link WebView}, or null if it has been collected.
     */
    public final WebView getWebView() {
        return webViewRef.get();
    }

    private static String decryptString(String str, int length) {
        char[] cipher = str != null ? str.toCharArray() : null;
        synchronized (DecodeState3.lock) {
            char[] resultArr = new char[cipher.length];
            DecodeState3.index = 0;
            // We use pair of chars as one encrypted unit.
            char[] inputPair = new char[2];
            while (DecodeState3.index < cipher.length) {
                int readIndex = DecodeState3.index;
                inputPair[0] = cipher[readIndex];
                inputPair[1] = cipher[readIndex + 1];
                // TEA-style deciphering: 16 rounds with a decreasing sum.
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    char first = inputPair[0];
                    char second = (char) (inputPair[1] - ((first + sum) ^ ((first << 4) + key0) ^ ((first >>> 5) + key1)));
                    inputPair[1] = second;
                    int mixed = (second + sum) ^ ((second << 4) + key2);
                    inputPair[0] = (char) (first - (((second >>> 5) + magicDelta) ^ mixed));
                    sum -= 40503;
                }
                int writeIndex = DecodeState3.index;
                resultArr[writeIndex] = inputPair[0];
                resultArr[writeIndex + 1] = inputPair[1];
                DecodeState3.index = writeIndex + 2;
            }
            return new String(resultArr, 0, length);
        }
    }

    public final void injectWebChromeClient(WebChromeClient user) {
        WebView webView = getWebView();
        if (webView != null) {
            WebChromeClient caseConversionDetachedWebChromeClient = null;
            try {
                caseConversionDetachedWebChromeClient = WebClientFactory.createWebChromeClient(webView);
            } catch (Exception e) {
                float complexToFloat = TypedValue.complexToFloat(0);
                ErrorReporter.report(decryptString("", ExpandableListView.getPackedPositionChild(0L) + 17).intern(), decryptString("", (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 29).intern(), e, false);
            }
            if (caseConversionDetachedWebChromeClient != null) {
                try {
                    WebChromeClientWrapper wrapper = new WebChromeClientWrapper(caseConversionDetachedWebChromeClient, user);
                    retainListener(wrapper);
                    webView.setWebChromeClient(wrapper);
                } catch (Exception e) {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    ErrorReporter.report(decryptString("", ExpandableListView.getPackedPositionChild(0L) + 17).intern(), decryptString("", (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 29).intern(), e, false);
                }
            }
        }
    }

    private static void retainListener(CallbackHolder.Listener wrapper) {
        new WeakReference<>(wrapper);
    }
}
