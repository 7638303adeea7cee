/*
 * Runs one of two actions chosen by kind. Kind 0 stops a NativeMediaView: it ends playback, shows
 * the image and fires the VAST complete event. Any other kind hands the target to an external
 * call. For kind 0 the target must be a NativeMediaView, because that cast happens before the try.
 * The cast to NativeAdImpl inside the try only logs on failure.
 */
package io.bidmachine.nativead.view;

import io.bidmachine.core.Logger;
import io.bidmachine.iab.vast.VastEvent;
import io.bidmachine.iab.vast.VastTracker;
import io.bidmachine.nativead.NativeAdImpl;
import io.bidmachine.nativead.NativeMediaData;

import java.util.Timer;

public final class MediaViewStopTask implements Runnable {
    public final int kind;
    public final Object target;

    public MediaViewStopTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Ends playback, falls back to the image and reports the event to the VAST tracker.
                NativeMediaView mediaView = (NativeMediaView) this.target;
                try {
                    mediaView.playing = false;
                    mediaView.releasePlayer();
                    mediaView.setState(MediaViewState.Image);
                    // The visibility timer is cancelled and dropped, so no further periodic checks
                    // are scheduled from it.
                    Timer timer = mediaView.visibilityTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    mediaView.visibilityTimer = null;
                    // Once stopped is set, a VisibilityCheckTask that is already running calls
                    // stop instead of checking visibility.
                    mediaView.stopped = true;
                    mediaView.loading = false;
                    NativeMediaData data = mediaView.nativeMediaData;
                    if (data != null) {
                        VastTracker tracker = ((NativeAdImpl) data).vastTracker;
                        if (tracker != null) {
                            tracker.fire(VastEvent.complete);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
                return;
            }
            // Every kind other than 0 lands here, and the target must be of the type the call
            // casts it to.
            default:
                com.vungle.ads.internal.load.g_2.h((com.vungle.ads.internal.load.g_2) this.target);
                return;
        }
    }
}
