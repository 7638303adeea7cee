/*
 * Controls a close control that starts hidden and is shown once playback time reaches delayMillis,
 * checked on each timer tick. The delay depends on the ad format and is read from config in
 * seconds, then turned into milliseconds. The close click sends an adClose message through
 * updateState, and card states are ignored.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.format.AdFormat2;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.touch.AdMessage;
import com.lormetix.adn.event.AdController;

/**
 * <pre>
 * desc   : js 创建的close显示及其行为
 * </pre>
 */
public class JsCloseBehavior implements CardBehavior, AdController.TimerTickListener {
    /**
     * 宿主
     *
     */
    public final AdRenderer host;

    /**
     * 播放达到该毫秒数后显示close，默认20s
     */
    public long delayMillis = 20 * 1000L;

    /**
     * close的显示与隐藏
     */
    public boolean closeVisible;

    public JsCloseBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;

        if (settings.getAdFormat() == AdFormat2.REWARDVIDEOAD) {
            // Both reward-video values default to 20 and the larger one wins: 15 and 25 give 25
            // seconds, so delayMillis becomes 25000.
            long ctVideoDelay = ConfigProvider.getInt("ts_ctst",
                    20,
                    settings.getPlacementId(),
                    settings);
            long rewardVideoDelay = ConfigProvider.getInt("ts_rewardt",
                    20,
                    settings.getPlacementId(),
                    settings);

            long closeDelaySeconds = Math.max(ctVideoDelay, rewardVideoDelay);

            this.delayMillis = 1000L * closeDelaySeconds;
        } else if (settings.getAdFormat() == AdFormat2.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            // Full-screen interstitial defaults to 3 seconds. Any other format keeps the 20000
            // default.
            this.delayMillis = 1000L * ConfigProvider.getInt(
                    "skivct",
                    3,
                    settings.getPlacementId(),
                    settings);
        }

        // Sends the hidden state up front and leaves closeVisible false, so the first tick past
        // the delay can show the close.
        hideClose();
    }

    public void hideClose() {
        JsonBuilder json = new JsonBuilder().put("jsCloseVis", 2);
        host.updateState(json.build());
        closeVisible = false;
    }

    public void showClose() {
        JsonBuilder json = new JsonBuilder().put("jsCloseVis", 0);
        host.updateState(json.build());
        closeVisible = true;
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
    }

    @Override
    public boolean isClickAction(String click) {
        return "clickToClose".equals(click);
    }

    @Override
    public void onTimerTickPlus(long last, long now) {
        // closeVisible keeps this from sending the visible state again on later ticks.
        if (!closeVisible && now >= delayMillis) {
            showClose();
        }
    }

    @Override
    public void onPrimaryAction() {
        host.updateState(new AdMessage(1, "adClose"));
    }
}
