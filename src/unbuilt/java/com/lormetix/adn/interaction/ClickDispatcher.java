/*
 * Turns a touch on an ad view into a click event and a run of the click chain, optionally holding
 * the click back while the ad's script registry entry is fresh. dispatchClick builds the event and
 * fills in session data. It then either reports and runs the click at once, or stores it in
 * pending and posts pending on the main thread after ScriptLoadRegistry.expiryMs. pending also
 * runs when the registry calls onDelayedClick, and cancelPending drops posted work and the
 * registry callback.
 */
package com.lormetix.adn.interaction;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lormetix.adn.ad.AdConfig2;
import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.click.BaseClickHandler;
import com.lormetix.adn.deeplink.ClickParams;
import com.lormetix.adn.deeplink.ClickRequest;
import com.lormetix.adn.deeplink.ClickRunner;
import com.lormetix.adn.input.ClickInfo;
import com.lormetix.adn.params.EventBuilder;
import com.lormetix.adn.report.AdInfo2;
import com.lormetix.adn.report.ClickEvent;
import com.lormetix.adn.webview.ScriptLoadRegistry;
import com.lormetix.adn.webview.WebScriptLoader;
import com.lormetix.adn.session.AdSession;

import java.util.HashMap;
import java.util.Map;

public class ClickDispatcher extends BaseClickHandler {

    /**
     * Uses the main looper, so delayed pending clicks run on the UI thread.
     */
    public final Handler handler;
    public final AdConfig2 ad;
    public final com.lormetix.adn.event.TouchTrackingLayout view;
    public final PendingClicks pending = new PendingClicks();

    // Clicks held back until the ad's script registry calls back or the delay runs out.
    public class PendingClicks implements Runnable {
        /**
         * Both maps are keyed by the same ClickParams object. ClickParams does not override
         * equals, so each params object is a separate entry.
         */
        public final Map<ClickParams, Long> startTimes;
        public final Map<ClickParams, ClickEvent> events;

        public PendingClicks() {
            startTimes = new HashMap<>();
            events = new HashMap<>();
        }

        public void add(ClickParams params, ClickEvent event) {
            startTimes.put(params, SystemClock.elapsedRealtime());
            events.put(params, event);
        }

        @Override
        public void run() {
            if (startTimes.isEmpty()) {
                return;
            }
            for (Map.Entry<ClickParams, Long> entry : startTimes.entrySet()) {
                ClickParams params = entry.getKey();
                // A click still within expiryMs of being queued has the guard applied again. An
                // older one goes out with the values it already had.
                if (SystemClock.elapsedRealtime() - entry.getValue() < ScriptLoadRegistry.expiryMs) {
                    applyClickGuard(params, ad);
                }
                // add fills both maps together. consumed is checked again because applyClickGuard
                // may have cleared it, and only clicks that are still consumed become type 1.
                ClickEvent event = events.get(params);
                if (event != null) {
                    if (params.consumed) {
                        event.setType(1);
                    }
                }
                Analytics.report(event);
                ClickRunner.run2(new ClickRequest.Builder(ad).fromParams(params).build(), ClickDispatcher.this);
            }
            // Clearing both maps and removing posted runs means a later timer or registry callback
            // finds nothing to do.
            startTimes.clear();
            events.clear();
            handler.removeCallbacks(this);
        }
    }

    public ClickDispatcher(AdConfig2 ad, com.lormetix.adn.event.TouchTrackingLayout view) {
        super(view.getContext());
        this.ad = ad;
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
        // Registers onDelayedClick under this ad's id; cancelPending is the matching call that
        // unregisters it.
        ScriptLoadRegistry.registerCallback(ad.getId(), this::onDelayedClick);
    }

    public void dispatchClick(ClickParams params, ClickInfo clickInfo, long elapsed) {
        boolean dispatchNow = true;
        // The guard is tried only when the script loader is not disabled, the click is consumed
        // and the ad enables click guarding. If applyClickGuard returns true, the click is held
        // instead of sent.
        if (!WebScriptLoader.getInstance().isDisabled() && params.consumed && this.ad != null && this.ad.isClickGuardEnabled()) {
            dispatchNow = !applyClickGuard(params, this.ad);
        }
        // Built after the guard, so the event's type reflects any resultCode the guard set.
        ClickEvent event = buildClickEvent(params, clickInfo, elapsed);
        attachViewInfo(params);
        if (!dispatchNow) {
            this.pending.add(params, event);
            // Every held click posts the same runnable, but the first run empties the maps and
            // removes the other postings.
            this.handler.postDelayed(this.pending, ScriptLoadRegistry.expiryMs);
            return;
        }
        if (params.consumed) {
            event.setType(1);
        }
        Analytics.report(event);
        ClickRunner.run2(new ClickRequest.Builder(this.ad).fromParams(params).build(), this);
    }

    public final ClickEvent buildClickEvent(ClickParams params, ClickInfo clickInfo, long elapsed) {
        EventBuilder builder = new EventBuilder().withType(params.resultCode).withSize(this.view.getHeight(), this.view.getWidth()).withDuration(elapsed).withClickInfo(clickInfo);
        PointF downPoint = this.view.getDownPoint();
        if (downPoint != null) {
            builder.withDownPoint(downPoint.x, downPoint.y);
        }
        PointF currentPoint = this.view.getCurrentPoint();
        if (currentPoint != null) {
            builder.withCurrentPoint(currentPoint.x, currentPoint.y);
        }
        ClickEvent event = new ClickEvent(6000300);
        event.setAdInfo(AdInfo2.from(this.ad));
        event.setParams(builder);
        return event;
    }

    public final void onDelayedClick() {
        this.pending.run();
    }

    // Marks the click as guarded when the ad's registry entry is still fresh.
    public final boolean applyClickGuard(ClickParams params, AdConfig2 config) {
        // If the entry is stale or missing, this returns false and leaves params unchanged. If it
        // is fresh, playable ads get 10013, interactive templates get 2005 and other ads keep
        // their resultCode. Then consumed is cleared and handled is set.
        if (!ScriptLoadRegistry.isFresh(config.getId())) {
            return false;
        }
        if (config.isPlayable()) {
            params.resultCode = 10013;
        } else if (config.getTemplate().isInteractive()) {
            params.resultCode = 2005;
        }
        int i = params.resultCode;
        params.consumed = false;
        params.handled = true;
        return true;
    }

    public void cancelPending() {
        // Passing null removes every callback and message on this handler, including posted
        // pending runs. Clicks already queued stay in the maps.
        this.handler.removeCallbacksAndMessages(null);
        ScriptLoadRegistry.unregisterCallback(this.ad.getId());
    }

    public final void attachViewInfo(ClickParams params) {
        com.lormetix.adn.tracking.SessionTracker tracker = com.lormetix.adn.tracking.SessionTracker.getInstance();
        AdSession session = tracker.getTracked(this.view);
        if (session != null) {
            session.applyTo(params);
        }
        // url is overwritten from the tracker even when no session is found. fromParams later
        // stores it as the request's packageName.
        params.url = tracker.describeFull(this.view);
    }
}
