/*
 * Opens the ad's landing URL in a browser. It runs only when the request asks for a browser and
 * the ad enables it. On success it reports a click event of type 6 with flag bit 256 added; on
 * failure it reports the error message. Either way the launch result goes back to the chain.
 */
package com.lormetix.adn.deeplink;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Pair;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.click.ClickCallback;
import com.lormetix.adn.params.EventBuilder;
import com.lormetix.adn.report.ClickEvent;
import com.lormetix.adn.report.EventParams;

class BrowserStep implements ClickStep {
    public BrowserStep() {
    }

    @Override
    public boolean canHandle(ClickRequest request) {
        return request.useBrowser && request.browserEnabled;
    }

    @Override
    public boolean handle(ClickRequest request, ClickCallback callback) {
        // Bit 128 records that the browser step was tried, and stays set even when the launch
        // fails.
        request.flags |= 128;
        Intent intent = IntentUtils.buildWebIntent(request.context, request.ad.getLandingUrl());
        Pair result = IntentUtils.tryStartActivityReporting(request.context, intent);
        if (((Boolean) result.first)) {
            long nowTime = SystemClock.elapsedRealtime();
            EventBuilder eventBuilder = new EventBuilder().withType(request.type);
            ClickEvent action = new ClickEvent(6000314);
            action.setAdInfo(request.eventParams);
            action.setParams(eventBuilder);
            action.setElapsed((int) (nowTime - request.startTime));
            action.setType(6);
            action.setCode(request.flags |= 256);
            Analytics.report(action);
        } else {
            EventParams params = new EventParams();
            params.put("error_msg", result.second);
            Analytics.report(6000318, request.eventParams, params);
        }
        // True ends the chain in HandlerChain; false lets it fall through to the end-of-chain
        // report.
        return (Boolean) result.first;
    }
}
