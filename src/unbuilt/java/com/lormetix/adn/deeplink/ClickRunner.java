/*
 * Runs a click from start to finish. It rejects bad or excess requests, reports the click, picks a
 * chain and runs it on a background executor. runningCount is shared by every call and counts
 * chains now running, which validate uses to limit concurrent clicks. After queueing the work, it
 * records a click user action for the ad.
 */
package com.lormetix.adn.deeplink;

import android.text.TextUtils;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.behavior.BehaviorRecordQueue;
import com.lormetix.adn.behavior.UserActionType;
import com.lormetix.adn.click.ClickCallback;
import com.lormetix.adn.logging.AdEventLogger;
import com.lormetix.adn.util.Executors2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ClickRunner {
    public static final AtomicInteger runningCount = new AtomicInteger();

    public static void run2(final ClickRequest request, final ClickCallback callback) {
        if (validate(request)) {
            return;
        }
        ClickReporter.reportClick(request);
        final ClickExecutor executor = ChainFactory.create(request);
        Executors2.background.execute(new Runnable() {
            @Override
            public void run() {
                AtomicInteger counter = ClickRunner.runningCount;
                // Incremented inside the background task, so validate only counts chains that have
                // actually started running.
                counter.incrementAndGet();
                try {
                    request.ad.markClicked();
                    executor.execute(request, callback);
                    ClickReporter.reportTiming(2300007, request.startTime, request);
                } finally {
                    // Done in finally, so a chain that throws still gives back its slot.
                    counter.decrementAndGet();
                }
            }
        });
         
        // Recorded on the calling thread right after queueing, without waiting for the chain to
        // finish.
        BehaviorRecordQueue.getInstance().record(request.ad.getId(), UserActionType.USER_ACTION_TYPE_CLICK, 0L);
    }

    /**
     * Returns true to reject a request: null (reason 1), empty click URL (reason 2), or more than
     * three chains already running (reason 3). A click that arrives while exactly three are
     * running is still accepted.
     */
    public static boolean validate(ClickRequest req) {
        if (req == null) {
            Analytics.reportValue(6000317, null, Integer.valueOf(1));
            AdEventLogger.log("Click param is missing");
            return true;
        } else if (TextUtils.isEmpty(req.clickUrl)) {
            Analytics.reportValue(6000317, req.eventParams, Integer.valueOf(2));
            AdEventLogger.logForAd(req.toString(), req.eventParams);
            return true;
        } else if (runningCount.get() <= 3) {
            return false;
        } else {
            Analytics.report(1101201, req.eventParams);
            Analytics.reportValue(6000317, req.eventParams, Integer.valueOf(3));
            AdEventLogger.logForAd("Click too frequently", req.eventParams);
            return true;
        }
    }
}
