/*
 * Claims the generic ad click, and also the interaction-area click when rewards are disabled, and
 * fires the reward callback as its primary action. It ignores card states.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.lib.callback.RewardCallback;
import com.lormetix.adn.util.ServiceRegistry;

/**
 * <pre>
 * desc   : 处理clickad,clickinteraction
 * </pre>
 */
public class ClickAdBehavior implements CardBehavior {

    /**
     * 是否可以发奖的广告
     */
    public final boolean interactionClickable;

    public final AdConfig2 settings;

    public ClickAdBehavior(AdRenderer host, AdConfig2 settings) {
        this.settings = settings;
        // Read once at construction, so later changes to the reward setting are not seen.
        this.interactionClickable = settings.getRewardSetting().isEnabled();
    }

    @Override
    public boolean isClickAction(String click) {
        // && binds tighter than ||, so clickAd always matches, while clickInteractionArea matches
        // only when interactionClickable is false.
        return "clickAd".equals(click) || "clickInteractionArea".equals(click) && !interactionClickable;
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
    }

    @Override
    public void onPrimaryAction() {
        RewardCallback rewardCallback = ServiceRegistry.getService(settings.getAdKey(), RewardCallback.class);
        rewardCallback.fireReward().invoke(null);
    }
}
