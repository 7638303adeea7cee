/*
 * Deferred call that hands the stored JSON parameters and two values to the callback handler when
 * the task is run.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import org.json.JSONObject;

final class CallbackTask extends Task3 {
    private CallbackHandler handler;
    private JSONObject params;
    private Object first;
    private Object second;

    public CallbackTask(CallbackHandler callbackHandler, JSONObject json, Object firstValue, Object secondValue) {
        super();
        handler = callbackHandler;
        params = json;
        first = firstValue;
        second = secondValue;
    }

    @Override
    public final void run() {
        handler.handle(params, first, second);
    }
}
