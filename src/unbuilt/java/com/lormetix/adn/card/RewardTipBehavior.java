/*
 * Drives the reward tip: it hides the countdown hint in FRONT_CARD_WITHOUT_TIP. In
 * FRONT_CARD_WITH_TIP and END_CARD it picks a granted or tap-to-play text and image by end-card
 * visibility, then shows the hint. Text and image are cached, so only changed fields are posted,
 * and the primary action fires the reward callback.
 */
package com.lormetix.adn.card;

import android.text.TextUtils;
import android.util.Pair;

import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.lib.callback.RewardCallback;
import com.lormetix.adn.util.ServiceRegistry;

public class RewardTipBehavior implements CardBehavior {
    public final AdRenderer host;
    public final AdConfig2 settings;
    public String rewardText;
    public String rewardImg;

    public RewardTipBehavior(AdRenderer host, AdConfig2 settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public void onStateChanged(CardState state, boolean isEndCardVisible) {
        // UNKNOWN matches no case and changes nothing.
        switch (state) {
            case FRONT_CARD_WITHOUT_TIP:
                // 1. 隐藏倒计时提示
                hideCountDownHint();
                break;

            case END_CARD:
            case FRONT_CARD_WITH_TIP:
                if (isEndCardVisible) {
                    // 2. 显示已发奖提示
                    updateRewardTip(new Pair<>("Rewarding granted", "https://static.adnetwork.example/web/tpl_img/reward_finish.png"));
                } else {
                    // 2. 显示点击播放提示
                    updateRewardTip(new Pair<>("Tap to Play!", "https://static.adnetwork.example/web/tpl_img/reward_icon.png"));
                }
                // 3. 显示提示
                showCountDownHint();
                break;
        }
    }

    @Override
    public boolean isClickAction(String click) {
        return "clickRewardTip".equals(click);
    }

    @Override
    public void onPrimaryAction() {
        RewardCallback rewardCallback = ServiceRegistry.getService(settings.getAdKey(), RewardCallback.class);
        rewardCallback.fireReward().invoke(null);
    }

    public void hideCountDownHint() {
        JsonBuilder json = new JsonBuilder().put("countDownHintVis", 2);
        dispatch(host, json);
    }

    public void showCountDownHint() {
        JsonBuilder json = new JsonBuilder().put("countDownHintVis", 0);
        dispatch(host, json);
    }

    public void updateRewardTip(Pair<String, String> tips) {
        if (tips == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal. Both cached fields start null, so the first
        // call sends both text and image.
        boolean sameTipText = TextUtils.equals(tips.first, rewardText);
        boolean sameTipImg = TextUtils.equals(tips.second, rewardImg);

        if (sameTipText && sameTipImg) {
            return;
        }

        // Only the fields that differ go into the JSON: switching from tap-to-play to granted
        // changes both, while a repeat of the same pair has already returned early.
        JsonBuilder json = new JsonBuilder();
        if (!sameTipText) {
            this.rewardText = tips.first;
            json.put("rewardText", rewardText);
        }

        if (!sameTipImg) {
            this.rewardImg = tips.second;
            json.put("rewardImg", rewardImg);
        }

        // Uses the postMessage path rather than updateState, unlike the visibility changes in this
        // class.
        dispatch(host, json, true); // postMessage到JS
    }
}
