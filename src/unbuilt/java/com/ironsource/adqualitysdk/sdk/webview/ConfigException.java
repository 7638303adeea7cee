/*
 * Defines a BaseAdException for configuration failures that bundles the API key, spec id, state
 * name and condition id into an ErrorDetails and passes it, with the task id and an optional
 * cause, to the superclass; its message text is a constant decoded on each call.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

public final class ConfigException extends BaseAdException {

    private static long sKey = 7938959468981786035L;

    public ConfigException(String apiKey, String specId, String stateName, int conditionId, String taskId) {
        // Delegates to the full constructor with a null cause.
        this(apiKey, specId, stateName, conditionId, taskId, null);
    }

    @Override
    public final String getMessageText() {
        return decodeString("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 14431).intern();
    }

    public ConfigException(String apiKey, String specId, String stateName, int conditionId, String taskId, Throwable cause) {
        super(taskId, new ErrorDetails(apiKey, specId, stateName, conditionId), cause);
    }

    /** Decodes an obfuscated string constant. */
    private static String decodeString(String data, int key) {
        char[] chars = data != null ? data.toCharArray() : null;
        // Each char is XORed with key*index and with sKey, and the shared XorState fields are
        // guarded by XorState.lock.
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] buffer = new char[chars.length];
            XorState.index = 0;
            while (XorState.index < chars.length) {
                buffer[XorState.index] = (char) (chars[XorState.index] ^ XorState.key * XorState.index ^ sKey);
                XorState.index++;
            }
            return new String(buffer);
        }
    }
}
