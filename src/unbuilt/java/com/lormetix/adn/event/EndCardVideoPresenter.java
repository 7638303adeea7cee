/*
 * Extends the video presenter with an end-card flow that the ad settings switch on. onAfterCreate
 * builds ten card behaviours, three of which also take timer ticks, and each state change or
 * reward grant is pushed to all of them along with whether the reward is still pending. The state
 * advances one step at setup, one more during progress updates once it is FRONT_CARD_WITHOUT_TIP
 * and the delay is reached, and jumps to END_CARD when the end-card-shown callback fires. When
 * enabled, a player error or a close also grants the reward, and click actions go to the first
 * behaviour that accepts them.
 */
package com.lormetix.adn.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.util.WeakListener;
import com.lormetix.adn.card.CardBehavior;
import com.lormetix.adn.card.CardBehavior.CardState;
import com.lormetix.adn.card.CardSwitchBehavior;
import com.lormetix.adn.card.ClickAdBehavior;
import com.lormetix.adn.card.ClickRewardCloseBehavior;
import com.lormetix.adn.card.CountDownTipBehavior;
import com.lormetix.adn.card.EndCardCloseBehavior;
import com.lormetix.adn.card.JsCloseBehavior;
import com.lormetix.adn.card.JsEndCardBehavior;
import com.lormetix.adn.card.ResumeBehavior;
import com.lormetix.adn.card.RewardTimerBehavior;
import com.lormetix.adn.card.RewardTipBehavior;
import com.lormetix.adn.close.CloseHandler;
import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderBase;
import com.lormetix.adn.json.JsonMerger;
import com.lormetix.adn.lib.callback.EndCardShownCallback;
import com.lormetix.adn.message.AdMessage;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.video.PlayerEventListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class EndCardVideoPresenter extends VideoPresenter {

    public final List<CardBehavior> cardTrackers = new LinkedList<>();
    public final List<AdController.TimerTickListener> timerListeners = new LinkedList<>();
    public CardState cardState = CardState.UNKNOWN;
    public boolean isEndCardEnabled;
    /**
     * The "ts_crht" value multiplied by 1000 to give milliseconds; a value of 5 gives 5000.
     */
    public final long delayMillis;

    public EndCardVideoPresenter(AdConfig2 adConfig) {
        super(adConfig);
        delayMillis = ConfigProvider.getInt("ts_crht", 5, adConfig.getConfigSource(), adConfig) * 1000L;
    }


    private void notifyCards() {
        Objects.toString(cardState);
        for (CardBehavior listener : cardTrackers) {
            // The second argument is true when rewardPending is false, so behaviours can react to
            // the reward state as well as the card state.
            listener.onStateChanged(cardState, !rewardPending);
        }
    }

    @Override
    public void updateProgress(long position, long duration) {
        super.updateProgress(position, duration);
        for (AdController.TimerTickListener listener : timerListeners) {
            listener.onTimerTickPlus(position, duration);
        }

        // Compares the duration argument against delayMillis; with a 5000 ms delay, an update
        // reporting a duration of 30000 while the state is FRONT_CARD_WITHOUT_TIP advances the
        // state and notifies every tracker.
        if (cardState == CardState.FRONT_CARD_WITHOUT_TIP && duration >= delayMillis) {
            cardState = cardState.next();
            notifyCards();
        }
    }


    @Override
    public void onPrepare() {
        super.onPrepare();
        // createPresenter, createTrackers, createRenderers and onAfterCreate all check this flag,
        // and each falls back to the base behaviour while it is still false.
        isEndCardEnabled = adConfig.getSettings().isEndCardEnabled();
    }

    @Override
    public void grantReward() {
        // Trackers are notified after the base grant, so the flag they receive reflects the state
        // left by super.grantReward.
        super.grantReward();
        notifyCards();
    }

    @Override
    public AdPresenterBase createPresenter() {
        if (!isEndCardEnabled) {
            return super.createPresenter();
        }
        return new VideoEventHandler(player, adConfig);
    }

    @Override
    public List createTrackers() {
        if (!isEndCardEnabled) {
            return super.createTrackers();
        }
        // A playback error grants the reward through this presenter's override, which also
        // notifies the trackers.
        PlayerEventListener errorTracker = new PlayerEventListener() {
            @Override
            public void onError(int event, Exception extra) {
                EndCardVideoPresenter.this.grantReward();
            }
        };
        List trackers = super.createTrackers();
        trackers.add(errorTracker);
        return trackers;
    }

    @Override
    public void onAfterCreate(Bundle args) {
        super.onAfterCreate(args);
        if (player == null || !isEndCardEnabled) {
            return;
        }


        player.getView().getRootView().getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> onWindowFocusChanged(hasFocus));


        // On the end-card-shown event the state is forced to END_CARD and the trackers are
        // refreshed through the static refreshCardState helper.
        WeakListener endCardListener = new WeakListener(this) {
            public void onShown(Void aVoid) {
                cardState = CardState.END_CARD;
                refreshCardState(EndCardVideoPresenter.this);
            }

            @Override
            public void onEvent(Object value) {
                onShown((Void) value);
            }
        };

        ((EndCardShownCallback) ServiceRegistry.getService(adConfig.getAppContext(), EndCardShownCallback.class)).onEndCardShown().addListener(endCardListener);


        CountDownTipBehavior countDownTipBehavior = new CountDownTipBehavior(player, adConfig);
        RewardTipBehavior rewardTipBehavior = new RewardTipBehavior(player, adConfig);
        CardSwitchBehavior cardSwitchBehavior = new CardSwitchBehavior(player, adConfig);
        ClickRewardCloseBehavior clickRewardCloseBehavior = new ClickRewardCloseBehavior(player, adConfig);
        ResumeBehavior resumeBehavior = new ResumeBehavior(player, adConfig);
        EndCardCloseBehavior endCardCloseBehavior = new EndCardCloseBehavior(player, adConfig);
        ClickAdBehavior clickAdBehavior = new ClickAdBehavior(player, adConfig);

        RewardTimerBehavior behavior1 = new RewardTimerBehavior(player, adConfig);
        JsCloseBehavior behavior2 = new JsCloseBehavior(player, adConfig);
        JsEndCardBehavior behavior3 = new JsEndCardBehavior(player, adConfig);

        // Order matters: dispatchEventToCards gives an action to the first behaviour that accepts
        // it, so these seven come before the three appended after them.
        cardTrackers.add(countDownTipBehavior);
        cardTrackers.add(rewardTipBehavior);
        cardTrackers.add(cardSwitchBehavior);
        cardTrackers.add(clickRewardCloseBehavior);
        cardTrackers.add(resumeBehavior);
        cardTrackers.add(endCardCloseBehavior);
        cardTrackers.add(clickAdBehavior);

        cardTrackers.add(behavior1);
        cardTrackers.add(behavior2);
        cardTrackers.add(behavior3);

        // Only these three get onTimerTickPlus from updateProgress; the other behaviours see only
        // state changes.
        timerListeners.add(countDownTipBehavior);
        timerListeners.add(behavior1);
        timerListeners.add(behavior2);

        // Advances the state one step from UNKNOWN and notifies; the delayed step in
        // updateProgress applies only if the result is FRONT_CARD_WITHOUT_TIP.
        cardState = cardState.next();
        notifyCards();
    }

    @Override
    public List createRenderers() {
        if (!isEndCardEnabled) {
            return super.createRenderers();
        }
        // Closing grants the reward first, which also notifies the trackers, then sends the
        // adClose message of type 1 through the player.
        CloseHandler.CloseCallback closeCallback = new CloseHandler.CloseCallback() {
            @Override
            public void onClose() {
                EndCardVideoPresenter.this.grantReward();
                EndCardVideoPresenter.this.player.sendMessage(new AdMessage(1, "adClose"));
            }
        };
        List renderers = super.createRenderers();
        renderers.add(closeCallback);
        return renderers;
    }


    /**
     * Gaining focus resumes the player view, when present, and the timer; losing focus pauses
     * both, so neither runs while the window lacks focus.
     */
    private void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if(playerView!=null){
                playerView.play();
            }
            timer.start();
        } else {
            if (playerView != null) {
                playerView.pause();
            }
            timer.pause();
        }
    }

    @Override
    public void release() {
        super.release();

    }


    public class VideoEventHandler extends VideoPresenter.VideoClickHandler {

        public VideoEventHandler(AdRenderBase player, AdConfig2 adConfig) {
            super(player, adConfig);
        }

        @Override
        public boolean handle(ViewNode viewNode, AdMessage clickConfig) {
            boolean handled = super.handle(viewNode, clickConfig);
            JSONObject json = clickConfig.json;
            // Base click handling always runs; cards are consulted only for non-empty JSON with a
            // non-empty action, and the result is true if either handled it.
            if (!JsonMerger.isEmpty(json)) {
                String action = json.optString(AdPresenterBase.ACTION_KEY);
                if (!TextUtils.isEmpty(action)) {
                    boolean successful = dispatchEventToCards(action);
                    return handled || successful;
                }
            }
            return handled;
        }

        private boolean dispatchEventToCards(String action) {
            // Stops at the first behaviour whose isClickAction accepts the action and runs its
            // primary action; returns false when none does.
            for (CardBehavior behavior : EndCardVideoPresenter.this.cardTrackers) {
                if (behavior.isClickAction(action)) {
                    behavior.onPrimaryAction();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Lets the end-card listener call the private notifyCards on a given presenter.
     */
    public static void refreshCardState(EndCardVideoPresenter presenter) {
        presenter.notifyCards();
    }


}
