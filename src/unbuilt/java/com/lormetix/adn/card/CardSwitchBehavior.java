/*
 * Swaps between a small and a big card as the card state changes, and fires the reward callback as
 * its primary action. switchToSmallCard and switchToBigCard flip bigCardShown and act only when
 * the flag changes, so a repeated state sends nothing. Showing a card sends a message and a
 * visible state at once. Hiding sends a message and then the gone state 100 ms later on the host
 * handler.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.lib.callback.RewardCallback;
import com.lormetix.adn.util.ServiceRegistry;

public class CardSwitchBehavior implements CardBehavior {
    /**
     * 宿主
     *
     */
    public final AdRenderer host;

    /**
     * 大卡片是否显示
     */
    public boolean bigCardShown;
    public final AdConfig2 settings;

    public CardSwitchBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
        // UNKNOWN and END_CARD match no case and change nothing.
        switch (state) {
            case FRONT_CARD_WITHOUT_TIP:
                // 1. 立即切换到小卡
                switchToSmallCard();
                break;

            case FRONT_CARD_WITH_TIP:
                if (isEndCardVisible) {
                    // 切换到小卡
                    switchToSmallCard();
                } else {
                    // 切换到大卡
                    switchToBigCard();
                }
                break;
        }
    }

    @Override
    public boolean isClickAction(String click) {
        return "clickBottomCard".equals(click);
    }

    @Override
    public void onPrimaryAction() {
        RewardCallback rewardCallback = ServiceRegistry.getService(settings.getAdKey(), RewardCallback.class);
        // The callback is looked up by the ad key on each action, and its reward function is
        // invoked with null.
        rewardCallback.fireReward().invoke(null);
    }

    /**
     * 切换到小卡上
     */
    public void switchToSmallCard() {
        // bigCardShown starts false, so this returns early until a big card has been shown.
        if (!bigCardShown) {
            return;
        }

        bigCardShown = false;
        hideBigCard();
        showSmallCard();
    }

    /**
     * 切换到大卡上
     */
    public void switchToBigCard() {
        if (bigCardShown) {
            return;
        }

        bigCardShown = true;
        hideSmallCard();
        showBigCard();
    }

    public final void showSmallCard() {
        host.postMessage("showsmallcard");
        JsonBuilder json = new JsonBuilder().put("smallCardVis", 0);
        dispatch(host, json);
    }

    public final void showBigCard() {
        host.postMessage("showbigcard");
        JsonBuilder json = new JsonBuilder().put("bigCardVis", 0);
        dispatch(host, json);
    }

    public final void sendSmallCardGone() {
        JsonBuilder json = new JsonBuilder().put("smallCardVis", 2);
        dispatch(host, json);
    }

    public final void sendBigCardGone() {
        JsonBuilder json = new JsonBuilder().put("bigCardVis", 2);
        dispatch(host, json);
    }

    public final void hideSmallCard() {
        host.postMessage("hidesmallcard");
        // The gone state follows the hide message by 100 ms on the host's handler rather than
        // being sent at once.
        host.getHandler().postDelayed(this::sendSmallCardGone, 100);
    }

    public final void hideBigCard() {
        host.postMessage("hidebigcard");
        host.getHandler().postDelayed(this::sendBigCardGone, 100);
    }
}
