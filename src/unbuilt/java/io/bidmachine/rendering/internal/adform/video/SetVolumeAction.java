/*
 * Passes the stored volume to the video player when a player exists. The volume may be null and is
 * forwarded unchanged; this class checks neither null nor range.
 */
package io.bidmachine.rendering.internal.adform.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayer;

public final class SetVolumeAction implements Action {

    @NonNull
    public final AdformVideoAd ad;
    @Nullable
    public final Integer volume;

    public SetVolumeAction(@NonNull AdformVideoAd ad, @Nullable Integer volume) {
        this.ad = ad;
        this.volume = volume;
    }

    @Override
    public void execute() {
        AdformPlayer player = ad.player;
        if (player != null) {
            player.setVolume(volume);
        }
    }
}
