/*
 * Sends the reward and end-card text colors once at construction and tracks whether the end card
 * is visible. On its close click it either force-closes the ad or pauses, depending on that flag.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.touch.AdMessage;

/**
 * <pre>
 * desc   : 结束卡片关闭是否显示红包手势提示
 * </pre>
 */
public class EndCardCloseBehavior implements CardBehavior {

    /**
     * 宿主
     *
     */
    public final AdRenderer host;

    /**
     * 红包手势提示是否展示
     */
    public boolean endCardVisible;

    public EndCardCloseBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;

        JsonBuilder json = new JsonBuilder()
                .put("rewardColor", "#0066FF")
                .put("endCardTextColor", "#FFFFFF");

        host.postMessage(json.build());

    }


    @Override
    public boolean isClickAction(String click) {
        return "clickClose".equals(click);
    }


    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
        // Stored on every state change, so onPrimaryAction sees the latest visibility.
        this.endCardVisible = isEndCardVisible;
        // The hand hint is set to gone only when the end card is visible in END_CARD. Other states
        // leave it as it was.
        if (isEndCardVisible && state == CardState.END_CARD) {
            JsonBuilder json = new JsonBuilder().put("endCardHandVis", 2);
            host.updateState(json.build());
        }
    }

    @Override
    public void onPrimaryAction() {
        if (endCardVisible) {
            // 直接关闭广告
            host.postMessage(new AdMessage(1, "forceCloseAd"));
        } else {
            JsonBuilder json = new JsonBuilder().setPaused(true);
            host.updateState(json.build());
        }
    }

}
