package com.lorrafen.unity;

import androidx.annotation.Keep;

/**
 * Interface to handle Java messages from unity.
 */
@Keep
public interface JavaMessageHandler {
    /**
     * Message handler.
     *
     * @param method method to perform.
     * @param parameters method parameters.
     */
    @Keep
    void onMessage(String method, String parameters);
}
