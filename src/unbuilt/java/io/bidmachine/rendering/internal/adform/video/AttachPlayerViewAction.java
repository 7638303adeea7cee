/*
 * Gives the video ad's player view and a host container to the ad's viewability measurer. The call
 * is skipped when the measurer or the player is null, for example before the player exists or
 * after DestroyPlayerAction has cleared it.
 */
package io.bidmachine.rendering.internal.adform.video;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.video.player.AdformPlayerView;
import io.bidmachine.rendering.measurer.ViewabilityMeasurer;

public final class AttachPlayerViewAction implements Action {
    @NonNull
    public final AdformVideoAd ad;
    @NonNull
    public final ViewGroup container;

    public AttachPlayerViewAction(@NonNull AdformVideoAd ad, @NonNull ViewGroup container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void execute() {
        AdformPlayerView player = ad.player;
        ViewabilityMeasurer measurer = ad.measurer;
        if (measurer != null && player != null) {
            measurer.attachView(player.getView(), container);
        }
    }
}
