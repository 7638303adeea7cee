/*
 * Shows a tip during FRONT_CARD_WITHOUT_TIP and hides it in every other state. On each timer tick
 * it recomputes a whole-seconds countdown and sends timeLeft only when that value changes.
 * totalSeconds comes from the JS end-card duration or from the video duration, depending on the
 * settings.
 */
package com.lormetix.adn.card;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.event.AdController;

/**
 * <pre>
 * desc   : 点击按钮提示。
 * </pre>
 */
public class CountDownTipBehavior implements CardBehavior, AdController.TimerTickListener {
    public final AdRenderer host;

    public final int totalSeconds;
    public int shownSeconds;

    public CountDownTipBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;
        boolean jsEndCard = settings.isJsEndCard();
        if (jsEndCard) {
            this.totalSeconds = settings.getJsEndCardDuration();
        } else {
            this.totalSeconds = settings.getVideoDuration();
        }
        // Sends the starting value unless it works out to 0, which already matches the initial
        // shownSeconds.
        updateSeconds(0L);
    }

    public void hideTip() {
        JsonBuilder json = new JsonBuilder().put("countDownTipVis", 2);
        dispatch(host, json);
    }

    public void showTip() {
        JsonBuilder json = new JsonBuilder().put("countDownTipVis", 0);
        dispatch(host, json);
    }

    @Override
    public void onTimerTickPlus(long last, long now) {
        updateSeconds(now);
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
        if (state == CardState.FRONT_CARD_WITHOUT_TIP) {
            // 点击按钮的提示
            showTip();
        } else {
            hideTip();
        }
    }

    @Override
    public void onPrimaryAction() {
    }

    public void updateSeconds(Long millisLeft) {
        // The difference is cast to int before the integer division, so the result truncates:
        // totalSeconds 30000 with 12500 gives 17500 / 1000 = 17.
        int secondsLeft = (int) (totalSeconds - millisLeft) / 1000;

        if (shownSeconds == secondsLeft) {
            return;
        }

        shownSeconds = secondsLeft;
        JsonBuilder json = new JsonBuilder().put("timeLeft", secondsLeft);
        dispatch(host, json);
    }
}
