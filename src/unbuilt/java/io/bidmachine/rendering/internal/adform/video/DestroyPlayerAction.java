/*
 * Destroys the video ad's player view if there is one and always clears ad.player. Later actions
 * that check the player for null then do nothing.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayerView;

public final class DestroyPlayerAction implements Action {

    @NonNull
    public final AdformVideoAd ad;

    public DestroyPlayerAction(@NonNull AdformVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        AdformPlayerView playerView = ad.player;
        if (playerView != null) {
            playerView.destroy();
        }
        ad.player = null;
    }
}
