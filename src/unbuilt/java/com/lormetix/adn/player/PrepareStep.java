/*
 * Handler for surface state 3 that reports the surface size once per player, notes a move from the
 * play step, and signals readiness to play when requested.
 */
package com.lormetix.adn.player;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.playback.PlayerHost;

public class PrepareStep implements PlaybackStep {
    /**
     * Read once when the class loads; when set, onPlayReady requires state TRUE, so INIT no longer
     * counts as ready here.
     */
    public static final boolean strictStateCheck = ConfigProvider.getInt("odcersc", 1, null, null) == 1 ? true : false;
    public boolean started = false;
    public TriState state = TriState.INIT;
    public boolean playWhenReady = false;

    @Override
    public void run(PlayerHost listener, PlaybackStep prev, int width, int height) {
        if (!started && state.isReady()) {
            listener.onSurfaceSize(width, height);
            started = true;
        }
        if (prev instanceof PlayStep) {
            listener.onPrepareAfterPlay();
        }
        if (playWhenReady) {
            if (strictStateCheck) {
                if (state == TriState.TRUE) {
                    listener.onPlayReady();
                }
            } else {
                listener.onPlayReady();
            }
        }
    }

    public void reset() {
        this.started = false;
    }
}
