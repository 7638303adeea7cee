/*
 * Method handler that treats the first argument as a class name and returns what resolveClass
 * gives for the parent probe and that name.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

final class LookupClassCallback implements ProbeResult.MethodHandler {
    private ProbeResult parent;

    public LookupClassCallback(ProbeResult parent) {
        this.parent = parent;
    }

    @Override
    public final Object invoke(List<Object> receivedArgList, CallContext callContext) {
        // The first list entry must be a String, or the cast throws ClassCastException.
        String decodeClassName = (String) receivedArgList.get(0);
        return ProbeResult.resolveClass(parent, decodeClassName);
    }
}
