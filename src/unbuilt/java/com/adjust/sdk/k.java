/*
 * Adapts IRunActivityHandler so that each run forwards its handler to ActivityHandler.m.
 */
package com.adjust.sdk;

public final class k implements IRunActivityHandler {
    @Override
    public final void run(ActivityHandler activityHandler) {
        ActivityHandler.m(activityHandler);
    }
}
