/*
 * Ends video playback: marks the player finished and paused, then calls finish with the duration.
 * The duration is passed only when the player reports it is prepared, and is null otherwise. Any
 * exception becomes an error on the player, reported as "Unknown error" when it has no message.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayer;
import io.bidmachine.rendering.model.AdformError;

public final class FinishAction implements Action {

    @NonNull
    public final AdformVideoAd ad;

    public FinishAction(@NonNull AdformVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        AdformPlayer player = ad.player;
        if (player != null) {
            try {
                player.finished = true;
                Long duration = player.prepared.get() ? Long.valueOf(player.duration) : null;
                player.paused.set(true);
                player.finish(false, duration);
            } catch (Exception e) {
                player.notifyError(new AdformError(e.getMessage() != null ? e.getMessage() : "Unknown error"));
            }
        }
    }
}
