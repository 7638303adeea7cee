/*
 * Hands out the three campaign kinds (main, rewarded and interstitial), each through its own
 * selector. Construction launches two IO-scope jobs that collect config and campaign state using
 * this instance. cacheNextCampaigns queues each selector's cache candidate in the cache
 * controller. Each get*Config call selects a campaign to show, protects it in the cache and wraps
 * it with shared dependencies.
 */
package com.lorrafen.lanvitec.controller

import config.remote.ConfigStore
import androidx.annotation.Keep
import analytics.AnalyticsTracker
import app.session.SessionTracker
import cache.CacheController
import lanvitec.controller.CampaignStateCollectorJob
import lanvitec.controller.LanviTecStore
import lanvitec.controller.MainConfigCollectorJob
import lanvitec.controller.MainProvider
import lanvitec.AutoCloseManager
import lanvitec.ReadyUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import campaign.CacheAction
import coroutines2.CoroutineScopes
import lanvitec.LanviTecLog
import lanvitec.di.InterstitialCampaignSelector
import lanvitec.di.MainCampaignSelector
import lanvitec.di.RewardedCampaignSelector
import bratazo.LanviTecPreferences
import network2.ConnectionManager
import app.bratazo.Campaign
import app.campaign3.CampaignDependencies
import app.campaign.playable.CampaignInfo
import app.campaign.playable.InterstitialCampaignInfo
import app.campaign.playable.RewardedCampaignInfo
import interstitial4.InterstitialLanviTecAd
import lanvitec.main.MainLanviTecController
import rewarded2.RewardedShow
import tracker.LanviTecTracker

/**
 * Cross Promo main api entrance.
 * Creates different types of lanvitec campaigns.
 * Delegates campaign selection to specific logics in [MainCampaignSelector],
 * [RewardedCampaignSelector] and [InterstitialCampaignSelector].
 */
internal class LanviTecControllerImpl(
    val mainProvider: MainCampaignSelector,
    val rewardedProvider: RewardedCampaignSelector,
    val interstitialProvider: InterstitialCampaignSelector,
    val config: ConfigStore,
    private val randomUtil: LanviTecPreferences,
    val campaignCache: CacheController,
    val eventTracker: LanviTecTracker,
    @Keep private val autoCloseManager: AutoCloseManager,
    val sessionManager: SessionTracker,
    val connectionManager: ConnectionManager,
    private val gson: AnalyticsTracker
) : MainProvider, LanviTecStore {

    var callback: Campaign? = null

    val stateFlow = MutableStateFlow<Campaign?>(null)

    /**
     * Each store pairs the session tracker and cache with the selector for one campaign kind.
     */
    val playableStore = ReadyUtil<CampaignInfo>(sessionManager, campaignCache, mainProvider)
    val rewardedStore = ReadyUtil<RewardedCampaignInfo>(sessionManager, campaignCache, rewardedProvider)
    val interstitialStore = ReadyUtil<InterstitialCampaignInfo>(sessionManager, campaignCache, interstitialProvider)

    /**
     * This is read on every access, so a session change between calls changes selection.
     * cacheNextCampaigns reads it once per selector.
     */
    val currentSessionId: Int
        get() = sessionManager.session.id

    /**
     * Property initializers and init blocks run in declaration order, so the stores above already
     * exist when the collector jobs receive this. Moving this block above them would expose
     * uninitialized stores to those jobs.
     */
    init {
        CoroutineScopes.ioScope.launch { MainConfigCollectorJob(this@LanviTecControllerImpl).collectConfig() }
        CoroutineScopes.ioScope.launch { CampaignStateCollectorJob(this@LanviTecControllerImpl).collectState() }
        LanviTecLog.lanviTec.i {
            "LanviTecController initialized"
        }
    }

    /**
     * Returns at once while selection runs on the IO scope in rewarded, main, then interstitial
     * order. Nulls are dropped, so if only a main campaign is available, exactly one Cache action
     * is enqueued.
     */
    fun cacheNextCampaigns() {
        CoroutineScopes.ioScope.launch {
            val rewardedConfig = rewardedProvider.selectCampaignToCache(currentSessionId)
            val playableConfig = mainProvider.selectCampaignToCache(currentSessionId)
            val campaigns = listOfNotNull(
                rewardedConfig,
                playableConfig,
                interstitialProvider.selectCampaignToCache(currentSessionId)
            )
            if (campaigns.isEmpty()) {
                LanviTecLog.lanviTec.v { "[Cache] Skip: empty list of campaigns" }
            } else {
                LanviTecLog.lanviTec.d { "[Cache] Requested for ${campaigns.size} campaigns" }
                campaigns.forEach { campaignCache.enqueue(CacheAction.Cache(it)) }
            }
        }
    }

    /**
     * Returns null when nothing is selectable for the session. Otherwise the chosen id is
     * protected in the cache before the controller is built with this instance passed in.
     */
    override fun getMainConfig(): MainLanviTecController? {
        val configToShow = mainProvider.selectCampaignToShow(currentSessionId) ?: return null
        campaignCache.protectCampaign(configToShow.id)
        val dependencies = CampaignDependencies(configToShow, randomUtil, gson)
        return MainLanviTecController(configToShow, dependencies, randomUtil, this, sessionManager)
    }

    /**
     * Follows the same steps with the interstitial selector, but the ad is not given the session
     * tracker.
     */
    override fun getInterstitialConfig(): InterstitialLanviTecAd? {
        val configToShow = interstitialProvider.selectCampaignToShow(currentSessionId) ?: return null
        campaignCache.protectCampaign(configToShow.id)
        val dependencies = CampaignDependencies(configToShow, randomUtil, gson)
        return InterstitialLanviTecAd(configToShow, dependencies, randomUtil, this)
    }

    /**
     * Follows the same steps with the rewarded selector, producing a RewardedShow.
     */
    override fun getRewardedConfig(): RewardedShow? {
        val configToShow = rewardedProvider.selectCampaignToShow(currentSessionId) ?: return null
        campaignCache.protectCampaign(configToShow.id)
        val dependencies = CampaignDependencies(configToShow, randomUtil, gson)
        return RewardedShow(configToShow, dependencies, randomUtil, this)
    }

    override fun getCampaignFlow(): Flow<Campaign?> = throw NullPointerException()

}
