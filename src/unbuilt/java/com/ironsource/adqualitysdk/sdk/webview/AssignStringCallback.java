/*
 * Method handler that casts an argument from the received list to String with castArgument, passes
 * it to the parent probe's assign, and returns resultOf for that parent.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class AssignStringCallback implements ProbeResult.MethodHandler {
    private ProbeResult parent;

    public AssignStringCallback(ProbeResult parent) {
        this.parent = parent;
    }

    @Override
    public final Object invoke(List<Object> receivedArgList, CallContext callContext) {
        parent.assign((String) ProbeResult.castArgument(receivedArgList, String.class));
        return ProbeResult.resultOf(parent);
    }
}
