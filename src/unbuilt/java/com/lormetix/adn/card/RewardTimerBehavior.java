/*
 * Grants the reward of a rewardable ad when playback time reaches a configured delay, or when the
 * card state turns to END_CARD. Both paths stop once the end card is reported visible, because
 * onStateChanged stores that flag before any check. The timer path fires at most once through
 * rewardFired.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.lib.callback.RewardCallback;
import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.event.AdController;

/**
 * <pre>
 * desc   : 视频进度达到指定秒数或进入结束卡片时发奖
 * </pre>
 */
public class RewardTimerBehavior implements CardBehavior, AdController.TimerTickListener {

    /**
     * timer处理，发奖记录
     */
    public boolean endCardActive;

    /**
     * 发奖延迟毫秒数，默认为20*1000L
     */
    public final long rewardDelayMillis;

    /**
     * 是否可以发奖的广告
     */
    public final boolean rewardEnabled;

    /**
     * 计时发奖是否已触发
     */
    private boolean rewardFired;
    public final AdConfig2 settings;

    public RewardTimerBehavior(AdRenderer host, AdConfig2 settings) {

        this.settings = settings;

        // Config value is in seconds; the default of 20 gives 20000 ms.
        rewardDelayMillis = 1000L * ConfigProvider.getInt(
                "ts_rewardt",
                20,
                settings.getPlacementId(),
                settings);
        // Read once here; when false, every callback below returns at once, so this ad never
        // grants a reward.
        rewardEnabled = settings.getRewardSetting().isEnabled();
    }


    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
        // Once the end card is visible, neither path below fires the reward.
        this.endCardActive = isEndCardVisible;

        if (!rewardEnabled || endCardActive) {
            return;
        }

        // 当结束卡片出来时，触发发奖
        if (state == CardState.END_CARD) {
            // The callback is looked up by the ad key each time the reward fires, not kept as a
            // field.
            RewardCallback rewardCallback = ServiceRegistry.getService(settings.getAdKey(), RewardCallback.class);
            rewardCallback.fireReward().invoke(null);
        }
    }


    @Override
    public void onTimerTickPlus(long last, long now) {
        if (!rewardEnabled || endCardActive) {
            return;
        }

        // 当播放时长到达指定毫秒数时，触发发奖
        if (!rewardFired && now >= rewardDelayMillis) {
            // Set before the callback runs, so with a 20000 ms delay, ticks at 20500 and 21000
            // grant only once.
            rewardFired = true;
            RewardCallback rewardCallback = ServiceRegistry.getService(settings.getAdKey(), RewardCallback.class);
            rewardCallback.fireReward().invoke(null);
        }
    }

    @Override
    public void onPrimaryAction() {
        // 此处不做任何处理
    }
}
