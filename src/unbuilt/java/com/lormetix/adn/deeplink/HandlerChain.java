/*
 * Runs a click through an ordered list of step classes, creating a fresh instance of each by
 * reflection. Steps that decline add their type code to a running sum. The first step whose handle
 * returns true ends the chain. If none does, the callback is closed when autoClose is set and the
 * summed codes are reported. Subclasses fill handlers in their constructors.
 */
package com.lormetix.adn.deeplink;

import android.os.SystemClock;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.click.CallbackWrapper;
import com.lormetix.adn.click.ClickCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class HandlerChain implements ClickExecutor {

    /**
     * Becomes true once a ResultStep returns false from handle but true from succeeded(). From
     * then on, later steps see req.started as false.
     */
    public boolean hasConditionalStep = false;
    public final List<Class> handlers;

    public HandlerChain() {
        this.handlers = new ArrayList();
    }

    @Override
    public void execute(ClickRequest req, ClickCallback callback) {
        // An empty list reports reason 4 and returns without starting the chain or closing the
        // callback.
        if (this.handlers.size() <= 0) {
            Analytics.reportValue(6000317, null, Integer.valueOf(4));
            return;
        }
        ClickCallback wrapped = new CallbackWrapper(callback);
        ClickReporter.reportResult(false, 0, !req.skipResult ? 1 : 0, req);
        long timeStart = SystemClock.elapsedRealtime();
        int type = 0;
        for (Class handlerClass : this.handlers) {
            ClickStep step = instantiate(handlerClass);
            // A class that cannot be instantiated ends the chain at once with an end report, and
            // later steps are not tried.
            if (step == null) {
                ClickReporter.reportResult(true, 0, 1, req);
                return;
            }
            boolean canHandle = step.canHandle(req);
            handlerClass.getSimpleName();
            if (canHandle) {
                req.started = !this.hasConditionalStep;
                if (step.handle(req, wrapped)) {
                    ClickReporter.reportTiming(2300008, timeStart, req);
                    return;
                } else if (step instanceof ResultStep) {
                    boolean result = ((ResultStep) step).succeeded();
                    HandlerChain handlerChain = this;
                    handlerChain.hasConditionalStep = hasConditionalStep || result;
                }
            } else {
                type += ClickReporter.typeCode(step);
            }
        }
        if (req.autoClose) {
            wrapped.close();
        }
        // type is the sum of typeCode over declining steps, for example 9 when ActivityStep and
        // BrowserStep both declined.
        ClickReporter.reportResult(true, type, 2, req);
    }

    public final ClickStep instantiate(Class handlerClass) {
        try {
            return (ClickStep) handlerClass.newInstance();
        } catch (Exception unused) {
            return null;
        }
    }
}
