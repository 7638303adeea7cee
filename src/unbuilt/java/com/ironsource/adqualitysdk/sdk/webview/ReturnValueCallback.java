/*
 * Method handler that ignores its arguments and call context and returns whatever the parent
 * probe's evaluate produces.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class ReturnValueCallback implements ProbeResult.MethodHandler {

    private ProbeResult parent;

    public ReturnValueCallback(ProbeResult parent) {
        this.parent = parent;
    }

    @Override
    public final Object invoke(List<Object> receivedArgList, CallContext callContext) {
        return parent.evaluate();
    }
}
