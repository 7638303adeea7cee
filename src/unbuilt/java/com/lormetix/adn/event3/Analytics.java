/*
 * Routes click events through a three-state gate: unknown (null), enabled (TRUE) or disabled
 * (FALSE). While the state is unknown, dispatch queues events. setReady fixes the state once, and
 * then either drops the queues or replays the queued events. Once the state is TRUE, each event
 * must pass EventConfig.isAllowed before it reaches EventDispatcher. The report* overloads funnel
 * into reportAll, which builds a ClickEvent and calls dispatch.
 */
package com.lormetix.adn.event3;

import com.lormetix.adn.model.AdInfo2;
import com.lormetix.adn.model.ClickEvent;
import com.lormetix.adn.model.EventDispatcher;
import com.lormetix.adn.model.EventInfo;
import com.lormetix.adn.model.EventParams;
import com.lormetix.adn.config.EventConfigProvider;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Analytics {

    // Events held until the ready state is known.
    public static final Queue eventQueue = new ConcurrentLinkedQueue();
    public static final Queue infoQueue = new ConcurrentLinkedQueue();

    /**
     * Holds null until setReady first runs, then TRUE or FALSE for the rest of the process.
     */
    public static final AtomicReference readyState = new AtomicReference<>(null);

    public static void dispatch(ClickEvent event, boolean fr) {
        if (event != null) {
            Boolean ready = (Boolean) readyState.get();

            // An unknown state queues the event. FALSE drops it silently, and TRUE dispatches it
            // only if its id is allowed.
            if (ready == null) {
                eventQueue.add(event);
            } else if (ready != Boolean.FALSE && EventConfig.isAllowed(event.getId())) {
                dispatchNow(event, fr);
            }
        }
    }

    public static void dispatchNow(ClickEvent event, boolean fr) {
        EventDispatcher.dispatch(event, fr);
    }

    public static void reportInfo(EventInfo info) {
    }

    public static void setReady(boolean ready) {
        ClickEvent event;
        AtomicReference state = readyState;
        Boolean newVal = ready ? Boolean.TRUE : Boolean.FALSE;

        // Only the first setReady call succeeds in the compare-and-set and acts. Later calls find
        // a non-null state, leave the loop and return with no effect.
        do {
            if (state.compareAndSet(null, newVal)) {

                // When disabled, everything queued so far is discarded and never dispatched.
                if (!ready) {
                    EventDispatcher.setEnabled(false, new EventConfigProvider());
                    eventQueue.clear();
                    infoQueue.clear();
                } else {
                    EventDispatcher.setEnabled(true, new EventConfigProvider());
                    // The state is already TRUE here, so each replayed event goes through the
                    // isAllowed check. Each one is sent with fr false, whatever flag it arrived
                    // with.
                    while ((event = (ClickEvent) eventQueue.poll()) != null)
                        dispatch(event, false);

                    EventInfo info;

                    while ((info = (EventInfo) infoQueue.poll()) != null)
                        reportInfo(info);
                }

                return;
            }
        } while (state.get() == null);
    }

    public static void report(ClickEvent event) {
        dispatch(event, false);
    }

    public static void reportCode(int eventId, AdInfo2 adInfo) {
        reportFull(eventId, adInfo, null, null, null);
    }

    public static void reportCodeParams(int eventId, AdInfo2 adInfo, EventParams params) {
        reportFull(eventId, adInfo, null, null, params);
    }

    public static void reportCountOnly(int eventId, AdInfo2 adInfo, Integer count) {
        reportIdParams(eventId, adInfo, count, null);
    }

    public static void reportWithCount(int eventId, AdInfo2 adInfo, Integer count) {
        // The count argument becomes the event's maxCount, not its count. reportCountOnly sets
        // count instead.
        reportWithParams(eventId, adInfo, count, null);
    }

    public static void reportFull(int eventId, AdInfo2 adInfo, Integer count, Integer maxCount, EventParams params) {
        reportFlagged(eventId, adInfo, count, maxCount, params, false);
    }

    public static void reportWithParams(int eventId, AdInfo2 adInfo, Integer maxCount, EventParams params) {
        reportFull(eventId, adInfo, null, maxCount, params);
    }

    public static void reportIdParams(int eventId, AdInfo2 adInfo, Integer count, EventParams params) {
        reportFull(eventId, adInfo, count, null, params);
    }

    public static void reportId(int eventId, AdInfo2 adInfo, Integer batch) {
        reportAll(eventId, adInfo, null, null, null, false, batch, null);
    }

    public static void reportIds(int eventId, AdInfo2 adInfo, Integer batch, Integer sample) {
        reportAll(eventId, adInfo, null, null, null, false, batch, sample);
    }

    public static void reportThree(int eventId, AdInfo2 adInfo, Integer count, Integer batch, Integer sample) {
        reportAll(eventId, adInfo, count, null, null, false, batch, sample);
    }

    public static void reportWithInts(int eventId, AdInfo2 adInfo, Integer count, Integer maxCount) {
        reportFull(eventId, adInfo, count, maxCount, null);
    }

    /**
     * A null count, maxCount, batch or sample leaves that field of the new event unchanged. adInfo
     * and params are set even when null.
     */
    public static void reportAll(int eventId, AdInfo2 adInfo, Integer count, Integer maxCount, EventParams params, boolean fr, Integer batch, Integer sample) {
        ClickEvent event = new ClickEvent(eventId);

        if (count != null) event.setCount(count);
        event.setAdInfo(adInfo);
        event.setParams(params);
        if (maxCount != null) event.setMaxCount(maxCount);
        if (batch != null) event.setBatch(batch.intValue());
        if (sample != null) event.setSample(sample.intValue());

        dispatch(event, fr);
    }

    public static void reportFlagged(int eventId, AdInfo2 adInfo, Integer count, Integer maxCount, EventParams params, boolean fr) {
        reportAll(eventId, adInfo, count, maxCount, params, fr, null, null);
    }
}
