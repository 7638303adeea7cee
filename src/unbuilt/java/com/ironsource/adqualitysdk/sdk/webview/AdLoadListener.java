/*
 * Receives an ad load's outcome: the response and its content on success, or the response alone on
 * failure.
 */
package com.ironsource.adqualitysdk.sdk.webview;

public interface AdLoadListener {
    void onAdLoaded(HttpResponse response, String content);

    void onAdFailed(HttpResponse response);
}
