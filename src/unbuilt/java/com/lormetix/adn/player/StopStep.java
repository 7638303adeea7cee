/*
 * Handler for surface state 4 that sends onStop only when stopped is false, that is, when the stop
 * did not come from free or reset.
 */
package com.lormetix.adn.player;

import com.lormetix.adn.playback.PlayerHost;

public class StopStep implements PlaybackStep {
    public boolean stopped = false;

    @Override
    public void run(PlayerHost listener, PlaybackStep prev, int width, int height) {
        if (!stopped) {
            listener.onStop();
        }
    }
}
