/*
 * Runs one of two actions chosen by kind. Kind 0 passes an AdformError to the AdView's listener as
 * a failure. Any other kind forwards a name and message pair to the statically held
 * JavaMessageHandler. In both cases, a missing receiver means the task does nothing.
 */
package io.bidmachine.rendering.ad.view;

import com.lorrafen.unity.JavaMessageHandler;

import io.bidmachine.rendering.ad.AdListener;
import io.bidmachine.rendering.model.AdformError;

import unitybridge.UnityMessenger;

public final class AdViewTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second must match kind: an AdView and an AdformError for 0, and two Strings
     * otherwise, or run throws ClassCastException.
     */
    public AdViewTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdView adView = (AdView) this.first;
                AdformError error = (AdformError) this.second;
                AdListener listener = adView.listener;
                if (listener != null) {
                    listener.onFailed(adView, error);
                }
                return;
            }
            default: {
                String name = (String) this.first;
                String message = (String) this.second;
                JavaMessageHandler javaMessageHandler = UnityMessenger.handler;
                if (javaMessageHandler != null) {
                    javaMessageHandler.onMessage(name, message);
                }
                return;
            }
        }
    }
}
