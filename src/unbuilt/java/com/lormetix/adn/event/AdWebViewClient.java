/*
 * Follows the load of an ad's web page: it forwards loaded URLs and status codes to the AdRenderer
 * and reports start, error and load-time analytics tagged with qualityLevel. Three flags record
 * load progress: initialLoad, pending and hasError. computeLoadTime and computeReadyTime read
 * these flags, and AdBase.getPlaybackPosition uses computeLoadTime to measure elapsed web time
 * from the end of the load.
 */
package com.lormetix.adn.event;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lormetix.adn.web.BaseWebViewClient;
import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.event2.PlayableLoadEvent;
import com.lormetix.adn.event3.Analytics;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.info.AdInfo2;
import com.lormetix.adn.webcache.WebCacheManager;

public class AdWebViewClient extends BaseWebViewClient {
    public final AdInfo2 trackingInfo;
    public final AdRenderer listener;
    public final AdConfig2 adConfig;
    /**
     * Shared by both compute methods, so whichever runs first after loading fixes the anchor. A
     * value of -1 means unset.
     */
    public long startTime;
    public boolean initialLoad;
    public boolean pending;
    public boolean hasError;
    public long readyTime;
    /**
     * Set to 0 with no web cache, 1 with the cache enabled, and 2 with cache and preload both
     * enabled.
     */
    public int qualityLevel;

    { // init
        startTime = -1;
        initialLoad = true;
        pending = true;
        hasError = false;
        readyTime = -1;
        qualityLevel = 0;
    }

    public AdWebViewClient(AdRenderer listener, AdConfig2 adConfig) {
        this.listener = listener;
        this.adConfig = adConfig;
        trackingInfo = AdInfo2.of(adConfig);
        if (WebCacheManager.getInstance().isCacheEnabled()) {
            qualityLevel = 1;
            if (WebCacheManager.getInstance().isPreloadEnabled()) {
                qualityLevel = 2;
            }
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Marks the page start so onPageError can report the load time.
        readyTime = SystemClock.elapsedRealtime();
        Analytics.dispatchWithCount(6001000, trackingInfo, qualityLevel);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        initialLoad = false;
        pending = false;
        if (listener != null) {
            listener.trackUrl(url);
        }
    }

    @Override
    public void onLoadResource(String url) {
        super.onLoadResource(url);
        if (listener != null) {
            listener.trackUrl(url);
        }
    }

    @Override
    public void onPageError(String url) {
        super.onPageError(url);
        initialLoad = false;
        pending = false;
        if (listener != null) {
            listener.setStatus("0");
        }
        // The load time is reported only if no receive error came first.
        if (!hasError) {
            PlayableLoadEvent pe = new PlayableLoadEvent()
                    .setLoadTime(SystemClock.elapsedRealtime() - readyTime);
            Analytics.reportEventWithCount(6001002, trackingInfo, qualityLevel, pe);
        }
    }

    @Override
    public void onPageLoaded() {
        super.onPageLoaded();
        // After an error, the page is not marked ready and the "f0" status is not sent.
        if (hasError) {
            return;
        }
        initialLoad = false;
        listener.setStatus("f0");
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        if (listener != null) {
            listener.setStatus(errorCode);
            // The fallback is shown only for the first error during the initial load, because
            // hasError is set after this check.
            if (!hasError && initialLoad) {
                listener.showFallback();
            }
        }
        pending = false;
        hasError = true;
        PlayableLoadEvent pe = new PlayableLoadEvent()
                .setLoadUrl(failingUrl);
        Analytics.reportEventWithCodes(6001001, trackingInfo, qualityLevel, errorCode, pe);
    }

    @Override
    public void onReceivedResponse(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Sub-resource responses are dropped before super is called, so only main-frame responses
        // count as errors.
        if (!request.isForMainFrame()) {
            return;
        }
        super.onReceivedResponse(view, request, errorResponse);
        if (listener != null) {
            listener.setStatus(errorResponse.getStatusCode());
            if (!hasError && initialLoad) {
                listener.showFallback();
            }
        }
        pending = false;
        hasError = true;
        PlayableLoadEvent pe = new PlayableLoadEvent()
                .setLoadUrl(request.getUrl().toString());
        Analytics.dispatchEventWithCount(6001001, trackingInfo, errorResponse.getStatusCode(), pe);
    }

    /**
     * Returns 0 while the load is pending or after any error. Otherwise the first call fixes
     * startTime, so a first call at 8000 returns 0 and a later 9500 returns 1500.
     */
    public long computeReadyTime(long currentTime) {
        if (pending) {
            return 0;
        }
        if (hasError) {
            return 0;
        }
        if (startTime < 0) {
            startTime = currentTime;
        }
        long time = currentTime - startTime;
        return time;
    }

    /**
     * Returns 0 until the initial load ends, then counts from the first call after that. Unlike
     * computeReadyTime, it ignores hasError.
     */
    public long computeLoadTime(long currentTime) {
        if (initialLoad) {
            return 0;
        }
        if (startTime < 0) {
            startTime = currentTime;
        }
        long time = currentTime - startTime;
        return time;
    }
}
