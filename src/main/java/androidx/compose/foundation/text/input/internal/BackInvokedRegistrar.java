/*
 * Wraps one platform call that registers a back-invocation callback on a dispatcher.
 */
package androidx.compose.foundation.text.input.internal;

import android.window.OnBackInvokedDispatcher;

import android.window.OnBackInvokedCallback;

public final class BackInvokedRegistrar {
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // Priority 0 is the dispatcher's default priority, so this callback ranks with other
        // default-priority callbacks.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, onBackInvokedCallback);
    }
}
