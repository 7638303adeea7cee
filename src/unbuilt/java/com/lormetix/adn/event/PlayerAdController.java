/*
 * Controller for an embedded player. It extends the base config with a layout extra and player
 * settings, both built from layoutData, and forces playback unmuted and embedded. It also turns
 * off both sendUpdate and the presenter's mute toggle, so the mute state set here stays as
 * configured.
 */
package com.lormetix.adn.event;

import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderBase;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.support.ConfigFactory;

public class PlayerAdController extends AdBase {
    public PlayerAdController(AdConfig2 adConfig) {
        super(adConfig);
    }

    @Override
    public void applyLayout() {
        // no-op
    }

    @Override
    public AdPresenterBase createPresenter() {
        return new PlayerAdPresenter(player, adConfig);
    }

    @Override
    public JsonBuilder buildConfig() {
        return super.buildConfig()
                .addExtra(ConfigFactory.createLayoutExtra(layoutData))
                .settings(ConfigFactory.createPlayerSettings(layoutData))
                .muted(false)
                .embedded(true);
    }

    /**
     * Left empty so calls to sendUpdate push no mute setting over the forced unmuted config.
     */
    @Override
    public void sendUpdate() {
        // disabled
    }

    public class PlayerAdPresenter extends AdBase.Presenter {

        public PlayerAdPresenter(AdRenderBase holder, AdConfig2 adConfig) {
            super(holder, adConfig);
        }

        @Override
        public void onToggleMute() {
            // disabled
        }
    }
}
