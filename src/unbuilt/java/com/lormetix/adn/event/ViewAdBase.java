/*
 * AdBase variant that adds onTimerTick2 as a timer listener, so the rewarded event and player
 * position update on every tick. Its presenter stops the ad as soon as it is shown.
 */
package com.lormetix.adn.event;

import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderBase;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.props.AdProps;
import com.lormetix.adn.util2.TimerHandle;

import java.util.LinkedList;
import java.util.List;

public class ViewAdBase extends AdBase {

    public ViewAdBase(AdConfig2 adConfig) {
        super(adConfig);
    }

    @Override
    public AdPresenterBase createPresenter() {
        return new AlternateAdListener(player, adConfig);
    }

    @Override
    public List createTimerListeners() {
        List l = new LinkedList(super.createTimerListeners());
        // The method reference is cast so the list holds a TimerHandle.TimerListener.
        l.add((TimerHandle.TimerListener) this::onTimerTick2);
        return l;
    }

    public class AlternateAdListener extends FullscreenAdListener {

        public AlternateAdListener(AdRenderBase renderer, AdConfig2 adConfig) {
            super(renderer, adConfig);
        }

        @Override
        public void onAdShown(AdProps props) {
            super.onAdShown(props);
            // Runs after the parent has paused playback and reported the summary.
            stopAd();
        }
    }
}
