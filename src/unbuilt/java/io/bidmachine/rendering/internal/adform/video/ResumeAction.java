/*
 * Passes a resume request to the video ad's player; it does nothing when the player is null, such
 * as after DestroyPlayerAction has cleared it.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayer;

public final class ResumeAction implements Action {

    @NonNull
    public final AdformVideoAd ad;

    public ResumeAction(@NonNull AdformVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        AdformPlayer player = ad.player;
        if (player != null) {
            player.resume();
        }
    }
}
