/*
 * Stops the video ad's player if there is one and does nothing otherwise. Unlike
 * DestroyPlayerAction, it leaves ad.player set.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayer;

public final class StopAction implements Action {

    @NonNull
    public final AdformVideoAd ad;

    public StopAction(@NonNull AdformVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        AdformPlayer player = ad.player;
        if (player != null) {
            player.stop();
        }
    }
}
