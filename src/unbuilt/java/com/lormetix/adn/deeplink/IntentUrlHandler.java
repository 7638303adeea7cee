/*
 * Opens an app for a click by asking the package manager for the launch intent of the name the ad
 * gives as its intent URL, then logs timings and a click event. canHandle stores that name in
 * targetUrl and handle reads it, so handle must follow canHandle on the same request.
 */
package com.lormetix.adn.deeplink;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lormetix.adn.stats.EventBuilder;
import com.lormetix.adn.event.ClickEvent;
import com.lormetix.adn.click.ClickCallback;
import com.lormetix.adn.cache.CacheCleaner;
import com.lormetix.adn.analytics.Analytics;

class IntentUrlHandler implements ClickStep {
    private String targetUrl;

    public IntentUrlHandler() {}

    @Override
    public boolean canHandle(ClickRequest request) {
        targetUrl = request.ad.getIntentUrl();
        return !TextUtils.isEmpty(targetUrl);
    }

    @Override
    public boolean handle(ClickRequest request, ClickCallback callback) {
        // Sets this bit before any attempt, so the request's flags record that this step was tried
        // even if the launch fails.
        request.flags |= 0x200;
        long startTime = SystemClock.elapsedRealtime();
        Analytics.logEvent(6000319, request.eventParams);
        // Null here means an empty name, a disabled launch-intent setting or no launchable
        // package; code 0 tells this case apart from the start failure logged with code 1 below.
        Intent eventIntent = IntentUtils.getLaunchIntent(request.context, targetUrl);
        if (eventIntent == null) {
            Analytics.logCode(6000320, request.eventParams, 0);
            return false;
        }
        boolean result = IntentUtils.tryStartActivity(request.context, eventIntent);
        if (result) {
            long endTime = SystemClock.elapsedRealtime();
            // The first duration counts from the request's start and the second from this step's
            // start; e.g. a request at 1000 ms, this step at 1400 and a launch at 1500 give 500
            // and 100.
            Analytics.logEvent(6000321, request.eventParams,
                    (int) (endTime - request.startTime), (int) (endTime - startTime));

            EventBuilder eventBuilder = new EventBuilder().withComponent(request.componentId);
            ClickEvent clickEvent = new ClickEvent(6000314);
            clickEvent.setParams(request.eventParams);
            clickEvent.setBuilder(eventBuilder);
            clickEvent.setDuration((int) (endTime - request.startTime));
            clickEvent.setResult(7);
            // This bit marks a successful launch and is set before the flags are copied into the
            // event, so the event includes it.
            request.flags |= 0x400;
            clickEvent.setFlags(request.flags);
            Analytics.logEvent(clickEvent);
            CacheCleaner.markOpened(request.eventParams.getId());
        } else {
            Analytics.logCode(6000320, request.eventParams, 1);
        }
        return result;
    }
}
