/*
 * Static entry points called from Unity to show interstitial or rewarded LanviTec campaigns. Each
 * show method takes a config from the lazily created controller, attaches a listener that forwards
 * lifecycle events back as StatEvent callbacks, and shows it on Unity's current activity. It
 * returns false when no config or no activity is available, otherwise whatever the config's show
 * returns.
 */
package com.lorrafen.lanvitec.unity

import com.unity3d.player.UnityPlayer
import coroutines2.CoroutineScopes
import app.lanvitec.di.LanviTecApi
import kotlinx.coroutines.launch
import rewarded2.RewardListener
import app.bratazo.CampaignListener
import flow.AppDispatchers
import unity.bridge.StatEvent

public object LanviTecPlugin {

    /**
     * Built on first access with LanviTecInstanceProvider as initializer; both show methods share
     * this one instance.
     */
    internal val controller: Lazy<LanviTecApi> = lazy(LanviTecInstanceProvider())

    @JvmStatic
    public fun LanviTecInit() {
    }

    @JvmStatic
    public fun LanviTecShow(): Boolean {
        return controller.value.getInterstitialConfig()?.let { controller ->
            val activity = try {
                UnityPlayer.currentActivity
            } catch (e: Throwable) {
                null
            }
            if (activity != null) {
                // The listener is reassigned on every call, so events go through the listener set
                // by the latest show.
                controller.listener = object : CampaignListener {
                    override fun onShow() {
                        sendCallback("shown")
                    }

                    override fun onClose() {
                        sendCallback("closed")
                    }
                }
                controller.show(activity)
            } else {
                false
            }
        } ?: false
    }

    @JvmStatic
    public fun LanviTecShowRewarded(): Boolean {
        return controller.value.getRewardedConfig()?.let { controller ->
            val activity = try {
                UnityPlayer.currentActivity
            } catch (e: Throwable) {
                null
            }
            if (activity != null) {
                // Adds reward to the shown and closed states that the interstitial path forwards.
                controller.setListener(
                    object : RewardListener {
                        override fun onShow() {
                            sendCallback("shown")
                        }

                        override fun onClose() {
                            sendCallback("closed")
                        }

                        override fun onReward() {
                            sendCallback("reward")
                        }
                    }
                )
                controller.show(activity)
            } else {
                false
            }
        } ?: false
    }

    internal fun sendCallback(state: String) {
        // Sends on the main dispatcher whatever thread the listener fires on; the state (shown,
        // closed or reward) goes under key state of ELanviTecCallbackChanged.
        CoroutineScopes.globalScope.launch(AppDispatchers.main) {
            StatEvent("ELanviTecCallbackChanged")
                .put("state", state)
                .send()
        }
    }
}
