/*
 * Step chosen for surface state 1; its run sends no host callbacks.
 */
package com.lormetix.adn.player;

import com.lormetix.adn.playback.PlayerHost;

public class IdleStep implements PlaybackStep {


    @Override
    public void run(PlayerHost listener, PlaybackStep prev, int width, int height) {
    }
}
