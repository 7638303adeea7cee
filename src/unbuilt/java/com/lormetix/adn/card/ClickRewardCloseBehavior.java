/*
 * Shows the reward-close control only in FRONT_CARD_WITH_TIP with the end card visible, and hides
 * it in every other case. It has no primary action and keeps the default isClickAction.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.model.AdConfig2;

/**
 * <pre>
 * desc   : 处理ClickRewardClose
 * </pre>
 */
public class ClickRewardCloseBehavior implements CardBehavior {
    public final AdRenderer host;

    public ClickRewardCloseBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
        // The hidden state is sent on every other call as well, so the gone state may be sent
        // repeatedly.
        if (state == CardState.FRONT_CARD_WITH_TIP) {
            if (isEndCardVisible) {
                showRewardClose();
            } else {
                hideRewardClose();
            }
        } else {
            hideRewardClose();
        }
    }

    @Override
    public void onPrimaryAction() {
    }

    public void hideRewardClose() {
        // Visibility 0 shows and 2 hides, the same pair used across these behaviors.
        JsonBuilder json = new JsonBuilder().put("clickRewardCloseVis", 2);
        dispatch(host, json);
    }

    public void showRewardClose() {
        JsonBuilder json = new JsonBuilder().put("clickRewardCloseVis", 0);
        dispatch(host, json);
    }
}
