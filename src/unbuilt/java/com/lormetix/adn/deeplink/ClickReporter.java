/*
 * Static helpers that send analytics for each stage of a click: the first click event, the chain's
 * start and end, timing and an outcome code. Event ids are fixed numbers passed straight to
 * Analytics. The values come from the ClickRequest, mostly its eventParams and type.
 */
package com.lormetix.adn.deeplink;

import android.os.SystemClock;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.params.EventBuilder;
import com.lormetix.adn.report.ClickEvent;
import com.lormetix.adn.report.EventParams;
import com.lormetix.adn.report.TimingEvent;

public abstract class ClickReporter {

    public static void reportTiming(int eventId, long startTime, ClickRequest request) {
        // A start time of zero or less means nothing was measured, so no event is sent.
        if (startTime <= 0) {
            return;
        }
        TimingEvent event = new TimingEvent(eventId);
        event.setAdInfo(request.eventParams);
        event.setDuration(SystemClock.elapsedRealtime() - startTime);
        Analytics.report(event);
    }

    /**
     * HandlerChain calls this with checkFilter false before any step runs. It calls it with true
     * when the chain ends or a step class cannot be created. The two cases use different event
     * ids, and only the true case attaches the request type.
     */
    public static void reportResult(boolean checkFilter, int timing, int state, ClickRequest request) {
        if (checkFilter) {
            Analytics.report(6000315,
                    request.eventParams,
                    Integer.valueOf(timing),
                    Integer.valueOf(state),
                    new EventBuilder().withType(request.type));
            return;
        }
        Analytics.reportValue(6000316,
                request.eventParams,
                Integer.valueOf(timing),
                Integer.valueOf(state));
    }

    public static void reportOutcome(Boolean outcome, int hour, ClickRequest req) {
        int useHour = (req.ad.isOfferAd()) ? 1 : 0;
        // Each of null, true and false has its own event id. All three carry 1 for offer ads and 0
        // otherwise, and only true also carries the hour value.
        if (outcome == null) {
            Analytics.report(4000001,
                    req.eventParams,
                    Integer.valueOf(useHour),
                    (Integer) null,
                    (EventParams) null);
        } else if (outcome) {
            Analytics.report(4000002,
                    req.eventParams,
                    Integer.valueOf(useHour),
                    Integer.valueOf(hour),
                    (EventParams) null);
        } else {
            Analytics.report(4000003,
                    req.eventParams,
                    Integer.valueOf(useHour),
                    (Integer) null,
                    (EventParams) null);
        }
    }

    public static void reportClick(ClickRequest request) {
        ClickEvent event = new ClickEvent(4000000);
        event.setAdInfo(request.eventParams);
        event.setType(request.type);
        event.setCode(request.resultCode);
        EventParams params = new EventParams();
        // The ad's click data travels under the key "data" inside the event params.
        params.put("data", request.ad.getClickData());
        event.setParams(params);
        Analytics.report(event);
    }

    /**
     * Each declining step adds its own bit, so HandlerChain can sum them. For example,
     * ActivityStep and BrowserStep both declining gives 1 + 8 = 9; any other step type adds 0.
     */
    public static int typeCode(ClickStep step) {
        if (step instanceof ActivityStep) {
            return 1;
        }
        if (step instanceof PlayStoreHandler) {
            return 2;
        }
        if (step instanceof BrowserStep) {
            return 8;
        }
        return 0;
    }
}
