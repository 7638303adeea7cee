/*
 * Passes the stored seek position to the video player when a player exists. The position may be
 * null and is forwarded unchanged, so AdformPlayer.seek decides what a null position means.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayer;

public final class SeekAction implements Action {

    @NonNull
    public final AdformVideoAd ad;
    @Nullable
    public final Integer position;

    public SeekAction(@NonNull AdformVideoAd ad, @Nullable Integer position) {
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void execute() {
        AdformPlayer player = ad.player;
        if (player != null) {
            player.seek(position);
        }
    }
}
