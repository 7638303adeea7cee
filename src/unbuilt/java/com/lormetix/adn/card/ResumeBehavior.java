/*
 * Sends an unpaused state when built and again on each clickResume click. Card states are ignored.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.model.AdConfig2;

public class ResumeBehavior implements CardBehavior {

    /**
     * 宿主
     *
     */
    public final AdRenderer host;

    public ResumeBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;

        sendResumeState();
    }

    @Override
    public boolean isClickAction(String click) {
        return "clickResume".equals(click);
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
    }

    @Override
    public void onPrimaryAction() {
        sendResumeState();
    }

    public void sendResumeState() {
        JsonBuilder json = new JsonBuilder().setPaused(false);
        // Calls updateState directly rather than dispatch, with the same effect as the default
        // dispatch path.
        host.updateState(json.build());
    }
}
