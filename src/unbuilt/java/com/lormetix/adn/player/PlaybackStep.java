/*
 * One surface-state handler, given the host, the previous step and the video dimensions.
 */
package com.lormetix.adn.player;

import com.lormetix.adn.playback.PlayerHost;

public interface PlaybackStep {
    public void run(PlayerHost listener, PlaybackStep prev, int width, int height);
}
