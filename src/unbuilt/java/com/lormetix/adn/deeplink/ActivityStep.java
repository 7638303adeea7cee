/*
 * Launches the ad's deep link as an app activity inside the click chain and reports how it went.
 * canHandle accepts a request only when its deep link passed URL validation. handle builds the
 * intent and tries to start it, then reports timing and clears cached data on success, or reports
 * the error message on failure.
 */
package com.lormetix.adn.deeplink;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Pair;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.cache.CacheCleaner;
import com.lormetix.adn.click.ClickCallback;
import com.lormetix.adn.monitor.ReportSender;
import com.lormetix.adn.params.EventBuilder;
import com.lormetix.adn.report.ClickEvent;
import com.lormetix.adn.report.EventParams;
import com.lormetix.adn.util.PackageUtils;

class ActivityStep implements ClickStep {
    /**
     * Set at the start of handle, so the success report can give the time spent in this step next
     * to the time since the request was built.
     */
    private long startTime;
    private Intent intent;

    public ActivityStep() {
    }

    @Override
    public boolean canHandle(ClickRequest request) {
        return request.validUrl;
    }

    @Override
    public boolean handle(ClickRequest request, ClickCallback callback) {
        // Bit 8 marks that the activity step was tried. request.flags collects bits across steps
        // and is sent as the click event code.
        request.flags |= 8;
        startTime = SystemClock.elapsedRealtime();
        intent = IntentUtils.buildAppIntent(request.context, request.deepLink);
        // The launch is tried when the intent resolves, and also when package queries are
        // unavailable, even if resolution returned null.
        if (IntentUtils.resolveActivity2(request.context, intent) != null || !PackageUtils.canQueryPackages(request.context)) {
            Analytics.report(6000304, request.eventParams);
            Pair result = IntentUtils.tryStartActivityReporting(request.context, intent);
            boolean success = (Boolean) result.first;
            ReportSender.getInstance().record(request.ad, success);
            if (success) {
                long nowTime = SystemClock.elapsedRealtime();
                Analytics.report(6000312,
                        request.eventParams,
                        Integer.valueOf((int) (nowTime - request.startTime)),
                        Integer.valueOf((int) (nowTime - startTime)));
                EventBuilder eventBuilder = new EventBuilder().withType(request.type);
                ClickEvent action = new ClickEvent(6000314);
                action.setAdInfo(request.eventParams);
                action.setParams(eventBuilder);
                action.setElapsed((int) (nowTime - request.startTime));
                action.setType(2);
                // Adds bit 16 for a launched activity. Since bit 8 is already set, the code is at
                // least 24, for example exactly 24 when no other step set bits.
                action.setCode(request.flags |= 16);
                
                Analytics.report(action);
                CacheCleaner.clear(request.eventParams.getKey());
                return success;
            }
            EventParams params = new EventParams();
            params.put("error_msg", result.second);
            Analytics.reportValue(6000305, request.eventParams, Integer.valueOf(0), params);
            return success;
        }

        // Returning false lets HandlerChain move on to the next step in its list.
        return false;
    }
}
