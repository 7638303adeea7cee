/*
 * Step chosen for surface state 2; it always notifies the host with onPlay.
 */
package com.lormetix.adn.player;

import com.lormetix.adn.playback.PlayerHost;

public class PlayStep implements PlaybackStep {

    @Override
    public void run(PlayerHost listener, PlaybackStep prev, int width, int height) {
        listener.onPlay();
    }
}
