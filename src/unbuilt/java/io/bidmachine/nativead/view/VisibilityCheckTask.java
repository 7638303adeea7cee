/*
 * Timer task that checks on each run whether a NativeMediaView is on screen and fires quartile
 * tracking events while its player is playing. A view marked stopped is stopped again and the run
 * ends. An off-screen view gets one UI-thread task and the run ends. An on-screen view has its
 * progress checked and then gets another UI-thread task. Any throwable stops the view.
 */
package io.bidmachine.nativead.view;

import android.graphics.Rect;
import android.media.MediaPlayer;

import adapters.DeferredTask;

import io.bidmachine.core.CoreUtils;
import io.bidmachine.core.Logger;
import io.bidmachine.iab.vast.TrackingEvent;

import java.util.TimerTask;

public final class VisibilityCheckTask extends TimerTask {
    public final NativeMediaView mediaView;

    public VisibilityCheckTask(NativeMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void run() {
        NativeMediaView mediaView;
        try {
            if (this.mediaView.stopped) {
                this.mediaView.stop();
                return;
            }
            mediaView = this.mediaView;
            // All three must hold: part of the view lies within the window, the view and its
            // ancestors are shown, and the window has focus.
            boolean visible = mediaView.getGlobalVisibleRect(new Rect())
                    && mediaView.isShown()
                    && mediaView.hasWindowFocus();

            if (!visible) {
                mediaView = this.mediaView;
                CoreUtils.runOnUiThread(new com.facebook.appevents.a_2(mediaView, 1));
                return;
            }
            try {
                mediaView = this.mediaView;
                MediaPlayer mediaPlayer = mediaView.mediaPlayer;
                if (mediaPlayer != null) {
                    if (mediaView.isPlayable()) {
                        if (!this.mediaView.stopped) {
                            if (mediaPlayer.isPlaying()) {
                                NativeMediaView mediaView2 = this.mediaView;
                                // Duration is saved once the player reports a non-zero value.
                                // While it is still 0, the progress step is skipped, which avoids
                                // dividing by zero.
                                if (mediaView2.duration == 0) {
                                    mediaView2.duration = mediaPlayer.getDuration();
                                }
                                if (this.mediaView.duration != 0) {
                                    // Multiplying before dividing keeps integer precision:
                                    // position 7500 of duration 30000 gives 750000 / 30000 = 25.
                                    int percent = (mediaPlayer.getCurrentPosition() * 100) / this.mediaView.duration;
                                    // Each 25% step of progress is reported once, then the next step is awaited.
                                    if (percent >= this.mediaView.quartile * 25) {
                                        // At most one event fires per run. For example, a jump
                                        // from 0 to 60 percent fires start now and the first
                                        // quartile on the next run. At quartile 4 no branch
                                        // matches, yet reaching 100 percent still increments the
                                        // counter.
                                        NativeMediaView mediaView3 = this.mediaView;
                                        int quartile = mediaView3.quartile;
                                        if (quartile == 0) {
                                            Logger.lazyDebug(new VideoStartedMessage(percent));
                                            mediaView3.track(TrackingEvent.start);
                                        } else if (quartile == 1) {
                                            Logger.lazyDebug(new FirstQuartileMessage(percent));
                                            mediaView3.track(TrackingEvent.firstQuartile);
                                        } else if (quartile == 2) {
                                            Logger.lazyDebug(new MidpointMessage(percent));
                                            mediaView3.track(TrackingEvent.midpoint);
                                        } else if (quartile == 3) {
                                            Logger.lazyDebug(new ThirdQuartileMessage(percent));
                                            mediaView3.track(TrackingEvent.thirdQuartile);
                                        }
                                        this.mediaView.quartile++;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IllegalStateException e) {
                // Player calls made in an invalid state stop the view and skip the on-screen task.
                this.mediaView.stop();
                return;
            }
            Logger.debug("MediaView is on screen");
            mediaView = this.mediaView;
            // This is reached whenever the view is visible, whether or not a player exists or is
            // playing.
            CoreUtils.runOnUiThread(new DeferredTask(mediaView, 1));
        } catch (Throwable e) {
            this.mediaView.stop();
        }
    }

}
