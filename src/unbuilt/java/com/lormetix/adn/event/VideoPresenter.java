/*
 * Adds reward and tap handling to the base ad for video playback. On each timer tick, if the
 * reward is still pending and the position has reached the reward threshold, it grants the reward
 * and completes the player when skipping is allowed. While the reward is pending, a tap sends a
 * clicked event to the player instead of starting playback, and click events from the handler are
 * not allowed.
 */
package com.lormetix.adn.event;

import android.os.Bundle;

import com.lormetix.adn.click.ClickEvent;
import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderBase;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.message.AdMessage;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.timer.TimerHandle;

import java.util.LinkedList;
import java.util.List;

public class VideoPresenter extends AdBase {

    /**
     * Read in onAfterCreate; while true, ticks never grant the reward.
     */
    public boolean isAutoPlay;

    public VideoPresenter(AdConfig2 adConfig) {
        super(adConfig);
    }

    @Override
    public boolean onProgressTick(long pos) {
        super.onProgressTick(pos);
        // With a threshold of 15000 and rewardPending set, the first tick at which getPosition()
        // reaches 15000 grants the reward; the tick returns false either way.
        if (rewardPending && !isAutoPlay && getPosition() >= adConfig.getRewardThreshold()) {
            grantReward();
            if (adConfig.getSettings().isSkipAllowed()) {
                player.complete();
            }
        }
        return false;
    }

    @Override
    public AdPresenterBase createPresenter() {
        return new VideoClickHandler(player, adConfig);
    }

    @Override
    public List createTimerListeners() {
        List listeners = new LinkedList<>(super.createTimerListeners());
        listeners.add((TimerHandle.TickListener) this::onProgressTick);
        return listeners;
    }

    @Override
    public void onAfterCreate(Bundle args) {
        super.onAfterCreate(args);
        isAutoPlay = adConfig.getSettings().isAutoPlayEnabled();
    }


    public class VideoRequestOptions extends AdBase.ClickEventListener {
        @Override
        public void onClick(ClickEvent event) {
            // Allows the click only when rewardPending is false.
            event.setAllowed(!VideoPresenter.this.rewardPending);
            super.onClick(event);
        }
    }

    public class VideoClickHandler extends AdBase.PresenterHandler {

        public VideoClickHandler(AdRenderBase player, AdConfig2 adConfig) {
            super(player, adConfig, new VideoRequestOptions());
        }

        @Override
        public void onAdTap(AdMessage clickConfig) {
            super.onAdTap(clickConfig);
            if (VideoPresenter.this.rewardPending) {
                JsonBuilder builder = new JsonBuilder().setClicked(true);
                VideoPresenter.this.player.sendEvent(builder.build());
                return;
            }
            VideoPresenter.this.startPlayback();
        }
    }
}
