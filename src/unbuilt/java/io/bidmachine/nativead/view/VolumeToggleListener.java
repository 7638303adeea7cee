/*
 * Toggles a NativeMediaView between muted and full volume. It sets both player channels to 0 or 1,
 * flips the muted flag and refreshes the controls. Clicks do nothing while the view is not
 * playable.
 */
package io.bidmachine.nativead.view;

import android.media.MediaPlayer;
import android.view.View;

public final class VolumeToggleListener implements View.OnClickListener {
    public final NativeMediaView mediaView;

    public VolumeToggleListener(NativeMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onClick(View view) {
        NativeMediaView mediaView = this.mediaView;
        if (!mediaView.isPlayable()) {
            return;
        }
        if (mediaView.muted) {
            MediaPlayer mediaPlayer = mediaView.mediaPlayer;
            // Without a player, the flag still flips and the controls still update.
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
            mediaView.muted = false;
        } else {
            MediaPlayer mediaPlayer2 = mediaView.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setVolume(0.0f, 0.0f);
            }
            mediaView.muted = true;
        }
        mediaView.updateControls();
    }
}
