/*
 * Builds a message for a named target from key-value pairs, turns the pairs into a JSON string and
 * posts its delivery to the registered JavaMessageHandler through a shared Handler. If no Handler
 * is set yet, sends are dropped.
 */
package com.lorrafen.unity;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AltUnityMessage {
    public static Handler mainHandler;
    public static JavaMessageHandler messageHandler;
    public @NonNull String targetName;
    public @NonNull HashMap payload;

    public AltUnityMessage(@NonNull String targetName) {
        this.targetName = targetName;
        this.payload = new HashMap();
    }

    public AltUnityMessage put(String key, Object value) {
        payload.put(key, value);
        return this;
    }

    /**
     * Keys already present are overwritten. Returns this so calls can be chained.
     */
    public AltUnityMessage put(Map<? extends String, ?> map) {
        payload.putAll(map);
        return this;
    }

    public void send() {
        String payload = new JSONObject(this.payload).toString();

        SendMessageToUnity(targetName, payload);
    }

    public static void SendMessageToUnity(final String targetName, final String payload) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reads messageHandler when the runnable runs, not when it is posted, so a handler
                // swapped in meanwhile receives the message, and a null one drops it.
                JavaMessageHandler handler = messageHandler;
                if (handler != null) {
                    handler.onMessage(targetName, payload);
                }
            }
        };

        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public static void registerMessageHandler(JavaMessageHandler handler) {
        messageHandler = handler;
        if (mainHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first
            // registration decides which thread runs onMessage.
            mainHandler = new Handler();
        }
    }


}
