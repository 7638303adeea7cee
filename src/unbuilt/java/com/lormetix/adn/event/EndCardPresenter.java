/*
 * Adds end-card behaviour to a view-based ad when the ad settings enable it. After creation it
 * registers a window focus listener that pauses and resumes the player view and timer, and
 * subscribes to the end-card-shown callback. It then builds a fixed list of card behaviours and
 * pushes each change of cardState to all of them. Progress updates are passed on to the timer
 * listeners, and click actions from the nested handler are offered to the card behaviours in list
 * order.
 */
package com.lormetix.adn.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.util.WeakListener;
import com.lormetix.adn.card.CardBehavior;
import com.lormetix.adn.card.CardBehavior.CardState;
import com.lormetix.adn.card.JsCloseBehavior;
import com.lormetix.adn.card.JsEndCardBehavior;
import com.lormetix.adn.card.RewardTimerBehavior;
import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderBase;
import com.lormetix.adn.json.JsonMerger;
import com.lormetix.adn.lib.callback.EndCardShownCallback;
import com.lormetix.adn.message.AdMessage;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.node.ViewNode;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class EndCardPresenter extends ViewAdBase {

    /**
     * Filled in onAfterCreate; every behaviour receives each state change, and list order decides
     * which one claims a click action in dispatchEvent.
     */
    public final List<CardBehavior> cardTrackers = new LinkedList<>();
    /**
     * Only the JsCloseBehavior instance is added here, so it alone gets the progress updates
     * forwarded by updateProgress.
     */
    public final List<AdController.TimerTickListener> timerListeners = new LinkedList<>();
    public CardState cardState = CardState.UNKNOWN;

    /**
     * Set in onPrepare and false until then; while false, createPresenter returns the base
     * presenter and onAfterCreate stops before any card setup.
     */
    public boolean isEndCardEnabled;

    public EndCardPresenter(AdConfig2 adConfig) {
        super(adConfig);
    }

    /**
     * The second argument is always false here, whereas the video presenter passes whether the
     * reward is no longer pending.
     */
    public final void notifyCardStateChanged() {
        Objects.toString(cardState);
        for (CardBehavior listener : cardTrackers) {
            listener.onStateChanged(cardState, false);
        }
    }

    @Override
    public void updateProgress(long position, long duration) {
        super.updateProgress(position, duration);
        for (AdController.TimerTickListener listener : timerListeners) {
            listener.onTimerTickPlus(position, duration);
        }
    }


    @Override
    public AdPresenterBase createPresenter() {
        if (!isEndCardEnabled) {
            return super.createPresenter();
        }
        return new EndCardEventHandler(player, adConfig);
    }

    @Override
    public void onAfterCreate(Bundle args) {
        super.onAfterCreate(args);
        // Card setup needs the player's view for the focus listener, so it is skipped without a
        // player as well as when the end card is disabled.
        if (player == null || !isEndCardEnabled) {
            return;
        }

        // Gaining window focus resumes the player view, if any, and the timer; losing it pauses
        // both.
        player.getView().getRootView().getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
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
        });

        // When the end card is reported shown, the state is forced to END_CARD whatever its
        // current value, and all trackers are told.
        WeakListener endCardListener = new WeakListener(this) {
            public void onShown(Void aVoid) {
                cardState = CardState.END_CARD;
                notifyCardStateChanged();
            }

            @Override
            public void onEvent(Object value) {
                onShown((Void) value);
            }
        };

        ((EndCardShownCallback) ServiceRegistry.getService(adConfig.getAppContext(), EndCardShownCallback.class)).onEndCardShown().addListener(endCardListener);

        RewardTimerBehavior behavior1 = new RewardTimerBehavior(player, adConfig);
        JsCloseBehavior behavior2 = new JsCloseBehavior(player, adConfig);
        JsEndCardBehavior behavior3 = new JsEndCardBehavior(player, adConfig);
        // Added in this order, so an action accepted by several behaviours goes to
        // RewardTimerBehavior first and JsEndCardBehavior last.
        cardTrackers.add(behavior1);
        cardTrackers.add(behavior2);
        cardTrackers.add(behavior3);
        timerListeners.add(behavior2);

        // Moves the state one step on from its starting UNKNOWN value and announces it, so every
        // behaviour starts from the same state.
        cardState = cardState.next();
        notifyCardStateChanged();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        isEndCardEnabled = adConfig.getSettings().isEndCardEnabled();
    }

    @Override
    public void release() {
        super.release();
    }


    public class EndCardEventHandler extends ViewAdBase.ActionHandler {

        public EndCardEventHandler(AdRenderBase player, AdConfig2 adConfig) {
            super(player, adConfig);
        }

        @Override
        public boolean handle(ViewNode viewNode, AdMessage clickConfig) {
            boolean handled = super.handle(viewNode, clickConfig);
            JSONObject json = clickConfig.json;
            // Base handling always runs first; cards are consulted only for non-empty JSON
            // carrying a non-empty action, and the result is true if either side handled it.
            if (!JsonMerger.isEmpty(json)) {
                String action = json.optString(AdPresenterBase.ACTION_KEY);
                if (!TextUtils.isEmpty(action)) {
                    boolean successful = dispatchEvent(action);
                    return handled || successful;
                }
            }
            return handled;
        }

        public final boolean dispatchEvent(String action) {
            // Only the first behaviour whose isClickAction accepts the action runs its primary
            // action; false means none matched.
            for (CardBehavior behavior : EndCardPresenter.this.cardTrackers) {
                if (behavior.isClickAction(action)) {
                    behavior.onPrimaryAction();
                    return true;
                }
            }
            return false;
        }
    }

}
