/*
 * Opens the Play Store for an ad that carries store info, trying up to three routes in order. The
 * first is an optional overlay launched for a result from the current activity. The second is a
 * Play link pinned to a configured package, with a market: fallback, and the third is an unpinned
 * web link. canHandle caches the store value in appId and handle records startTime; the launch
 * helpers read both, so canHandle must run first on the same request. Each successful route logs
 * timings and a click event with its own mode and result codes, then marks the ad in CacheCleaner.
 */
package com.lormetix.adn.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.stats.EventBuilder;
import com.lormetix.adn.core.ConsentState;
import com.lormetix.adn.click.ClickCallback;
import com.lormetix.adn.cache.CacheCleaner;
import com.lormetix.adn.store.StoreInfo;
import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.event.ClickEvent;
import com.lormetix.adn.event.EventParams;

class PlayStoreHandler implements ClickStep {
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final int MODE_INTENT_VIEW = 1;
    private static final int MODE_WEB_LINK = 2;
    private static final int MODE_MARKET = 3;

    /**
     * Read once at class load from remote key "enii"; only the value 1 turns the overlay route on.
     */
    private static final boolean overlayEnabled =
            RemoteConfig.getInstance().getInt("enii", "", 0) == 1;
    /**
     * Holds the store info URL, which the builders below append as the id query value.
     */
    private String appId;
    private long startTime;

    public PlayStoreHandler() {}

    @Override
    public boolean canHandle(ClickRequest request) {
        if (!request.ad.hasStoreInfo()) {
            return false;
        }
        appId = resolveAppId(request);
        return !TextUtils.isEmpty(appId);
    }

    private String resolveAppId(ClickRequest request) {
        StoreInfo storeInfo = request.ad.getStoreInfo();
        if (storeInfo == null) {
            return null;
        }
        // Null store info or an empty URL makes canHandle return false, so this step is skipped.
        return storeInfo.getUrl();
    }

    @Override
    public boolean handle(ClickRequest request, ClickCallback callback) {
        request.flags |= 32;
        startTime = SystemClock.elapsedRealtime();
        // A failed overlay falls through to the normal routes instead of ending the click.
        if (overlayEnabled && openPlayStoreOverlay(request)) {
            return true;
        }
        // Because of short-circuit evaluation, the web route runs only if the pinned page route
        // fails.
        return openPlayStorePage(request) || openPlayStoreChooser(request);
    }

    private boolean openPlayStorePage(ClickRequest request) {
        Intent intent = IntentUtils.buildAppIntent(
                request.context, "https://play.google.com/store/apps/details?id=" + appId);
        // Null here means the https link had no mapped package, so the code retries with a market:
        // link built the same way.
        if (intent == null) {
            intent = IntentUtils.buildAppIntent(request.context, "market://details?id=" + appId);
        }
        return intent != null && launchPlayIntent(request, intent, false);
    }

    private boolean openPlayStoreChooser(ClickRequest request) {
        // buildWebIntent skips package pinning, so the system may resolve this link to any
        // handler.
        Intent intent = IntentUtils.buildWebIntent(request.context,
                "https://play.google.com/store/apps/details?id=" + appId);
        return intent != null && launchPlayIntent(request, intent, true);
    }

    private boolean openPlayStoreOverlay(ClickRequest request) {
        String adId = appId;
        // The caller's own package name goes in the callerId extra next to the overlay flag, and
        // the intent targets the Play Store package explicitly.
        String pkg = request.context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PLAY_STORE_PACKAGE);
        intent.setData(Uri.parse("https://play.google.com/d?id=" + adId));
        intent.putExtra("overlay", true);
        intent.putExtra("callerId", pkg);
        return launchIntentDirect(request, intent);
    }

    private boolean launchPlayIntent(ClickRequest request, Intent intent, boolean chooser) {
        Analytics.logEvent(6000301, request.eventParams);
        // On failure, the pair's second value carries the exception text, which is logged under
        // "error_msg".
        Pair<Boolean, String> result = IntentUtils.tryStartActivityReporting(request.context, intent);
        boolean success = result.first;
        if (success) {
            long now = SystemClock.elapsedRealtime();
            // Mode 3 marks the web route and mode 2 the pinned route. For durations, a request
            // start of 1000 ms, handle at 1200 and launch at 1250 give 250 and 50.
            Analytics.logEvent(6000311, request.eventParams,
                    chooser ? MODE_MARKET : MODE_WEB_LINK,
                    (int) (now - request.startTime), (int) (now - startTime));

            EventBuilder eventBuilder = new EventBuilder().withComponent(request.componentId);
            ClickEvent clickEvent = new ClickEvent(6000314);
            clickEvent.setParams(request.eventParams);
            clickEvent.setBuilder(eventBuilder);
            clickEvent.setDuration((int) (now - request.startTime));
            clickEvent.setResult(chooser ? 5 : 4);
            // Bit 64 marks a successful store launch and is set before the flags are copied into
            // the event.
            request.flags |= 64;
            clickEvent.setFlags(request.flags);
            Analytics.logEvent(clickEvent);
            CacheCleaner.markClicked(request.eventParams.getId());
        } else {
            EventParams eventParams = new EventParams();
            eventParams.put("error_msg", result.second);
            Analytics.logError(6000302, request.eventParams, 0, eventParams);
        }
        return success;
    }

    private boolean launchIntentDirect(ClickRequest request, Intent intent) {
        Analytics.logEvent(6000301, request.eventParams);
        // Uses the activity held by ConsentState; if that is null, tryStartActivityForResult
        // returns false with a message and the overlay route fails.
        Pair<Boolean, String> result = IntentUtils.tryStartActivityForResult(ConsentState.getInstance().getActivity(), intent);
        boolean success = result.first;
        if (success) {
            long now = SystemClock.elapsedRealtime();
            Analytics.logEvent(6000311, request.eventParams,
                    MODE_INTENT_VIEW,
                    (int) (now - request.startTime), (int) (now - startTime));

            EventBuilder eventBuilder = new EventBuilder().withComponent(request.componentId);
            ClickEvent clickEvent = new ClickEvent(6000314);
            clickEvent.setParams(request.eventParams);
            clickEvent.setBuilder(eventBuilder);
            clickEvent.setDuration((int) (now - request.startTime));
            // Result 3 and mode 1 identify the overlay route, which records the launch with
            // markLaunched on the whole params rather than markClicked by id.
            clickEvent.setResult(3);
            request.flags |= 64;
            clickEvent.setFlags(request.flags);
            Analytics.logEvent(clickEvent);
            CacheCleaner.markLaunched(request.eventParams);
        } else {
            EventParams eventParams = new EventParams();
            eventParams.put("error_msg", result.second);
            Analytics.logError(6000302, request.eventParams, 0, eventParams);
        }
        return success;
    }
}
