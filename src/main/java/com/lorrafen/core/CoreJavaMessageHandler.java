package com.lorrafen.core;

/** Receives messages sent through {@link CoreUnityMessage}.
 */
public interface CoreJavaMessageHandler {
    /**
     * Receives the method name and the JSON-encoded parameter map.
     */
    void onMessage(String methodName, String sJSON);
}
