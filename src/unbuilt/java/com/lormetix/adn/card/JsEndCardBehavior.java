/*
 * Shows the JS end card on entering END_CARD, then reveals its close button after delayMillis. Two
 * paths lead there: a handler callback scheduled when the card shows, and the timer ticks, which
 * count from the first tick after the card was shown. The delay comes from config per ad format,
 * in seconds, and defaults to 5.
 */
package com.lormetix.adn.card;

import android.os.SystemClock;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.format.AdFormat2;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.event.AdController;

/**
 * <pre>
 * desc   : js endcard的展示，变化
 * </pre>
 */
public class JsEndCardBehavior implements CardBehavior, AdController.TimerTickListener {
    /**
     * 宿主
     *
     */
    public final AdRenderer host;
    /**
     * js endcard展示后到显示关闭按钮的毫秒数
     */
    public long delayMillis = 5 * 1000L;
    /**
     * Holds the tick time of the first tick after the end card was shown, and stays 0 until then.
     */
    public long firstTimeMills;
    /**
     * Holds the elapsedRealtime value from when the end card was shown. The tick path clears it to
     * 0 once it shows the close.
     */
    public long shownTimeMills;

    public JsEndCardBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;

        if (settings.getAdFormat() == AdFormat2.REWARDVIDEOAD) {
            this.delayMillis = 1000L * ConfigProvider.getInt(
                    "skrect",
                    5,
                    settings.getPlacementId(),
                    settings);
        } else if (settings.getAdFormat() == AdFormat2.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            this.delayMillis = 1000L * ConfigProvider.getInt(
                    "skiect",
                    5,
                    settings.getPlacementId(),
                    settings);
        }

        hideJsEndCard();
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
        if (CardState.END_CARD == state) {
            // Each END_CARD call shows the card again and schedules another close callback.
            showJsEndCard();
        }
    }

    @Override
    public void onPrimaryAction() {
        // 此处不做任何处理
    }

    /**
     * 显示JS EndCard的关闭按钮
     */
    public final void showJsEndCardClose() {
        JsonBuilder json = new JsonBuilder()
                .put("jsEndCardClsVis", 0);
        host.updateState(json.build());
    }

    public void hideJsEndCard() {
        JsonBuilder json = new JsonBuilder()
                .put("jsEndCardVis", 2)
                .put("jsEndCardClsVis", 2);
        host.updateState(json.build());
    }

    public void showJsEndCard() {
        JsonBuilder json = new JsonBuilder()
                .put("jsEndCardVis", 0);
        host.updateState(json.build());

        shownTimeMills = SystemClock.elapsedRealtime();
        host.getHandler().postDelayed(this::showJsEndCardClose, delayMillis);
    }


    @Override
    public void onTimerTickPlus(long last, long now) {
        if (shownTimeMills > 0 && firstTimeMills <= 0L) {
            // A first tick with now equal to 0 leaves firstTimeMills at 0, so the next tick sets
            // it instead.
            firstTimeMills = now;
        }
        long wantedTime = (now - firstTimeMills);
        // With delayMillis 5000 and the first tick at now 40000, the close shows on the first tick
        // where now is at or past 45000.
        if (firstTimeMills > 0 && wantedTime >= delayMillis) {
            JsonBuilder json = new JsonBuilder().put("jsEndCardClsVis", 0);
            host.updateState(json.build());
            shownTimeMills = 0;
        }
    }

}
