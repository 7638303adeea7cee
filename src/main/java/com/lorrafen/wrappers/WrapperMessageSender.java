/*
 * Delivers named string messages to one JavaMessageHandler, either right away on the calling
 * thread or by posting them to a Handler. The Handler is created once, on the first Initialize,
 * and is bound to the looper of the thread that makes that call; later Initialize calls swap only
 * the message handler. Until Initialize has run, both paths drop messages without error.
 */
package com.lorrafen.wrappers;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.unity.JavaMessageHandler;

public class WrapperMessageSender {

    @Nullable
    private static JavaMessageHandler javaMessageHandler;

    @Nullable
    private static Handler unityMainThreadHandler;

    public static void Initialize(JavaMessageHandler handler) {
        javaMessageHandler = handler;
        if (unityMainThreadHandler == null) {
            // The no-argument constructor binds to the calling thread's Looper and throws if that
            // thread has none.
            unityMainThreadHandler = new Handler();
        }
    }

    public static void dispatchMessage(String message, String data) {
        sendToJavaHandler(message, data);
    }

    public static void SendMessage(@NonNull String message, @NonNull String data) {
        SendMessage(message, data, true);
    }

    private static void sendToJavaHandler(String message, String data) {
        if (javaMessageHandler != null) {
            javaMessageHandler.onMessage(message, data);
        }
    }

    private static void runOnUnityThread(@NonNull Runnable runnable) {
        if (unityMainThreadHandler != null) {
            unityMainThreadHandler.post(runnable);
        }
    }

    public static void SendMessage(@NonNull String message,
                                   @NonNull String data,
                                   Boolean onUnityThread) {
        // onUnityThread is unboxed, so null throws NullPointerException.
        if (onUnityThread) {
            // The posted lambda reads javaMessageHandler when it runs, not when it is posted.
            runOnUnityThread(() -> dispatchMessage(message, data));
        } else {
            sendToJavaHandler(message, data);
        }
    }
}
