/*
 * Unpauses the video player, resets it and records its current position as the last position.
 * Exceptions are swallowed, so a failure partway keeps the earlier steps and reports nothing.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayer;

public final class RestartAction implements Action {

    @NonNull
    public final AdformVideoAd ad;

    public RestartAction(@NonNull AdformVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        AdformPlayer player = ad.player;
        if (player != null) {
            try {
                player.paused.set(false);
                player.reset();
                player.lastPosition = player.currentPosition();
            } catch (Exception ignored) {

            }
        }
    }
}
