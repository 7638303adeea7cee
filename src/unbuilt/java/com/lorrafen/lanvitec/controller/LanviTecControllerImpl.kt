package com.lorrafen.lanvitec.controller

import config.remote.ConfigStore
import androidx.annotation.Keep
import analytics.AnalyticsTracker
import app.session.SessionTracker
import cache.CacheController
import lanvitec.controller.LanviTecStore
import lanvitec.controller.MainProvider
import lanvitec.AutoCloseManager
import lanvitec.ReadyUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import campaign.CacheAction
import coroutines2.CoroutineScopes
import mm.Logs
import lanvitec.di.InterstitialCampaignSelector
import lanvitec.di.MainCampaignSelector
import lanvitec.di.RewardedCampaignSelector
import bratazo.LanviTecPreferences
import network2.ConnectionManager
import app.bratazo.LanviTecCallback
import app.campaign3.CampaignDependencies
import app.campaign.playable.CampaignInfo
import app.campaign.playable.InterstitialCampaignInfo
import app.campaign.playable.RewardedCampaignInfo
import interstitial4.InterstitialLanviTec
import lanvitec.main.MainLanviTec
import rewarded2.RewardedLanviTec
import tracker.LanviTecTracker

/**
 * Cross Promo main api entrance.
 * Creates different types of lanvitec campaigns.
 * Delegates campaign selection to specific logics in [MainCampaignSelector],
 * [RewardedCampaignSelector] and [InterstitialCampaignSelector].
 */
internal class LanviTecControllerImpl(
    private val mainProvider: MainCampaignSelector,
    private val rewardedProvider: RewardedCampaignSelector,
    private val interstitialProvider: InterstitialCampaignSelector,
    private val config: ConfigStore,
    private val randomUtil: LanviTecPreferences,
    private val campaignCache: CacheController,
    private val eventTracker: LanviTecTracker,
    @Keep private val autoCloseManager: AutoCloseManager,
    private val sessionManager: SessionTracker,
    private val connectionManager: ConnectionManager,
    private val gson: AnalyticsTracker
) : MainProvider, LanviTecStore {

    private var callback: LanviTecCallback? = null

    private val stateFlow = MutableStateFlow<CampaignInfo?>(null)

    /**
     * Each campaign kind gets its own readiness tracker built from its own selector, sharing the
     * session and cache.
     */
    private val playableStore = ReadyUtil<CampaignInfo>(sessionManager, campaignCache, mainProvider)
    private val rewardedStore = ReadyUtil<RewardedCampaignInfo>(sessionManager, campaignCache, rewardedProvider)
    private val interstitialStore = ReadyUtil<InterstitialCampaignInfo>(sessionManager, campaignCache, interstitialProvider)

    private val currentSessionId: Int
        get() = sessionManager.session.id

    init {
        // Both collectors start on the io scope as soon as the controller is constructed, so
        // construction itself does not block.
        CoroutineScopes.ioScope.launch { MainConfigCollectorJob(this@LanviTecControllerImpl) }
        CoroutineScopes.ioScope.launch { CampaignStateCollectorJob(this@LanviTecControllerImpl) }
        Logs.lanviTec.i {
            "LanviTecController initialized"
        }
    }

    fun cacheNextCampaigns() {
        CoroutineScopes.ioScope.launch {
            // Selections use the session id current when each call runs, which may differ between
            // calls if the session changes meanwhile.
            val rewardedConfig = rewardedProvider.selectCampaignToCache(currentSessionId)
            val playableConfig = mainProvider.selectCampaignToCache(currentSessionId)
            // Selectors that have nothing to cache return null, and those entries are dropped
            // here.
            val campaigns = listOfNotNull(
                rewardedConfig,
                playableConfig,
                interstitialProvider.selectCampaignToCache(currentSessionId)
            )
            if (campaigns.isEmpty()) {
                Logs.lanviTec.v { "[Cache] Skip: empty list of campaigns" }
            } else {
                Logs.lanviTec.d { "[Cache] Requested for ${campaigns.size} campaigns" }
                // One cache action is queued per selected campaign, in rewarded, main,
                // interstitial order.
                campaigns.forEach { campaignCache.enqueue(CacheAction.Cache(it)) }
            }
        }
    }

    override fun getMainConfig(): MainLanviTec? {
        val configToShow = mainProvider.selectCampaignToShow(currentSessionId) ?: return null
        // The campaign chosen for display is protected in the cache before the promo is built, so
        // its content stays available while it is shown.
        campaignCache.protectCampaign(configToShow.id)
        val dependencies = CampaignDependencies(configToShow, randomUtil, gson)
        // Only the main promo also receives the session tracker; the interstitial and rewarded
        // promos do not.
        return MainLanviTec(configToShow, dependencies, randomUtil, this, sessionManager)
    }

    override fun getInterstitialConfig(): InterstitialLanviTec? {
        val configToShow = interstitialProvider.selectCampaignToShow(currentSessionId) ?: return null
        campaignCache.protectCampaign(configToShow.id)
        val dependencies = CampaignDependencies(configToShow, randomUtil, gson)
        return InterstitialLanviTec(configToShow, dependencies, randomUtil, this)
    }

    /**
     * Returns null when no rewarded campaign is selectable for the current session, without
     * touching the cache.
     */
    override fun getRewardedConfig(): RewardedLanviTec? {
        val configToShow = rewardedProvider.selectCampaignToShow(currentSessionId) ?: return null
        campaignCache.protectCampaign(configToShow.id)
        val dependencies = CampaignDependencies(configToShow, randomUtil, gson)
        return RewardedLanviTec(configToShow, dependencies, randomUtil, this)
    }

    /**
     * Reading this property always throws, so callers must not rely on it for campaign updates.
     */
    override val campaignFlow: Flow<CampaignInfo?>
        get() = throw NullPointerException()

}
