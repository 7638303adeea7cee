/*
 * Runs click protection for banner ads by turning LorreRexEvent values into LorreRexAction
 * messages for the action sink and LorreRexState values published on `state`. Each `dispatch`
 * first checks that the config is enabled and that the ad network is supported, then picks an
 * overlay. `BannerShowing` creates a delay-click timer, and visibility events and session events
 * then pause or resume it. `timer` and `bannerVisibility` are shared with LorreRexStateCollector,
 * which runs on Dispatchers.Default, while `dispatch` writes them without any locking.
 */
package app.lorrerex.analytics

import ads.config.GoogleCcProtectConfig
import app.ads.log.BannerLog
import app.ads.timer.OneTimeTimer
import app.session.SessionTracker
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * `initialState` is the first value of `state`, and `analytics` becomes the sink for every
 * forwarded action.
 */
internal class LorreRexFeature(
    initialState: LorreRexState,
    initialConfig: GoogleCcProtectConfig,
    analytics: LorreRexHidingZone,
    sessionTracker: SessionTracker
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and the handler is keyed as
     * CoroutineExceptionHandler, so uncaught errors are logged here rather than sent to the global
     * handler.
     */
    private val scope = Dispatchers.Default +
            SupervisorJob() +
            LorreRexExceptionHandler(CoroutineExceptionHandler)

    override val coroutineContext: CoroutineContext
        get() = scope

    /**
     * Only UpdateConfig replaces this, and each dispatch reads it once.
     */
    private var config = initialConfig

    /**
     * StateFlow drops a value equal to the current one, so reporting NoProtection twice in a row
     * emits only once.
     */
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<LorreRexState> = mutableState

    /**
     * Starts hidden, so session events cannot resume a timer until a BannerVisibilityChange
     * reports the banner as shown.
     */
    internal var bannerVisibility = LorreRexInternalFeatureState(false)

    private val actionSink: LorreRexHidingZone = analytics

    val messages = actionSink.messages

    // collector for session changes
    init {
        // Collection starts in the constructor, after the properties declared above have been set,
        // and every session Int goes to LorreRexStateCollector.
        sessionTracker
            .onEvent
            .onEach(LorreRexStateCollector(this)::collect)
            .launchIn(this)
    }

    /**
     * Non-null only after a BannerShowing with a positive delayClickTimeout, and each new
     * BannerShowing discards it.
     */
    internal var timer: OneTimeTimer? = null

    fun dispatch(event: LorreRexEvent) {
        // Snapshot so that every branch of this call sees the same config.
        val featureConfig = config

        fun reportState(state: LorreRexState) {
            mutableState.value = state
        }

        // While disabled, every event except UpdateConfig is dropped and the state is reset to
        // NoProtection, so UpdateConfig is the only way back in.
        if (!featureConfig.enabled && event !is LorreRexEvent.UpdateConfig) {
            "[LorreRexFeature] feature disabled, ignore $event dispatch".dBanner()
            reportState(LorreRexState.NoProtection)
            return
        }

        "[LorreRexFeature] dispatch($event)".dBanner()

        when (event) {
            is LorreRexEvent.BannerClicked -> {
                // An unsupported network clears any overlay and sends no action.
                if (event.impressionData.network !in SUPPORTED_NETWORKS) {
                    "[LorreRexFeature] Network [${event.impressionData.network}] not supported for CC protection.".dBanner()
                    reportState(LorreRexState.NoProtection)
                    return
                }

                // The action is sent whether or not stop click is enabled.
                actionSink.dispatch(LorreRexAction.BannerClicked)

                // When stop click is disabled the state is left as it was, and it is not reset to
                // NoProtection.
                if (featureConfig.stopClickEnabled) {
                    reportState(LorreRexState.FullBannerOverlay(ClickType.StopClick))
                } else {
                    "[LorreRexFeature] stop click disabled or , skipped.".dBanner()
                }
            }

            is LorreRexEvent.BannerDoubleClicked -> {
                if (event.impressionData.network !in SUPPORTED_NETWORKS) {
                    "[LorreRexFeature] Network [${event.impressionData.network}] not supported for CC protection.".dBanner()
                    reportState(LorreRexState.NoProtection)
                    return
                }

                // Sends the same action as a single click but never shows an overlay.
                actionSink.dispatch(LorreRexAction.BannerClicked)
            }

            is LorreRexEvent.BannerVisibilityChange -> {
                val visibility = event.isVisible
                "[LorreRexFeature] Banner visibility state has changed -> ${if (visibility) "SHOWN" else "HIDDEN"}".dBanner()
                // Stored for the collector, which resumes the timer only while this is true.
                bannerVisibility = LorreRexInternalFeatureState(visibility = visibility)
                // Showing resumes the pending delay-click countdown and hiding pauses it, and with
                // no timer nothing happens.
                when (visibility) {
                    true -> timer?.start()
                    false -> timer?.stop()
                }
            }

            is LorreRexEvent.BannerShowing -> {
                // The previous banner's timer is stopped and discarded first, even for unsupported
                // networks, so later visibility or session events cannot touch it.
                timer?.stop()
                timer = null
                when {
                    event.impressionData.network !in SUPPORTED_NETWORKS -> {
                        "[LorreRexFeature] Network [${event.impressionData.network}] not supported for CC protection.".dBanner()
                        reportState(LorreRexState.NoProtection)
                    }

                    else -> {
                        actionSink.dispatch(LorreRexAction.BannerRefreshed)
                        val delayClickTimeout = featureConfig.delayClickTimeout
                        when {
                            // For example, a timeout of 3000 shows a DelayClick overlay and a 3000
                            // ms timer whose finish reports NoProtection, while zero or a negative
                            // value falls through to the hide-zone branch.
                            delayClickTimeout > 0 -> {
                                reportState(LorreRexState.FullBannerOverlay(ClickType.DelayClick))
                                // Started at once, whatever the current banner visibility is.
                                timer = OneTimeTimer(
                                    delayMS = delayClickTimeout.toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds,
                                    logger = BannerLog,
                                    onFinished = { reportState(LorreRexState.NoProtection) }
                                ).also { it.start() }
                            }

                            else -> {
                                // With no place the state becomes NoProtection, with both place
                                // and zone a zoned overlay is shown, and a place with a null zone
                                // only logs and leaves the state unchanged.
                                featureConfig.place?.let { place ->
                                    val zone = featureConfig.zone
                                    when {
                                        place != null && zone != null -> {
                                            reportState(
                                                LorreRexState.ZonedBannerOverlay(
                                                    place,
                                                    zone
                                                )
                                            )
                                        }

                                        else -> "[LorreRexFeature] HideZone disabled, skipped.".dBanner()
                                    }
                                } ?: reportState(LorreRexState.NoProtection)
                            }
                        }
                    }
                }
            }

            is LorreRexEvent.ContainerClicked -> {
                // Container clicks are only forwarded and never change the state.
                when {
                    event.impressionData.network in SUPPORTED_NETWORKS -> {
                        actionSink.dispatch(LorreRexAction.ContainerClick(event.clickType))
                    }

                    else -> "[LorreRexFeature] Network [${event.impressionData.network}] not supported for CC protection.".dBanner()
                }
            }

            is LorreRexEvent.FullBannerOverlayClicked -> when (event.impressionData.network in SUPPORTED_NETWORKS) {
                true -> {
                    // The action follows the current overlay type, so
                    // FullBannerOverlay(DelayClick) sends DelayClickZoneClicked, and any other
                    // state only logs a warning.
                    when (val state = state.value) {
                        is LorreRexState.FullBannerOverlay -> {
                            when (state.type) {
                                ClickType.DelayClick -> actionSink.dispatch(LorreRexAction.DelayClickZoneClicked)
                                ClickType.StopClick -> actionSink.dispatch(LorreRexAction.StopClickZoneClicked)
                            }
                        }

                        else -> {
                            val message = "[LorreRexFeature] click was registered on not fullscreen overlay state!"
                            message.wBanner()
                        }
                    }
                }

                false -> "[LorreRexFeature] Network [${event.impressionData.network}] not supported for CC protection.".dBanner()
            }

            is LorreRexEvent.HideZoneClicked -> {
                when {
                    event.impressionData.network in SUPPORTED_NETWORKS -> {
                        // Forwarded without checking that a zoned overlay is showing.
                        actionSink.dispatch(LorreRexAction.HideZoneClicked)
                    }

                    else -> "[LorreRexFeature] Network [${event.impressionData.network}] not supported for CC protection.".dBanner()
                }
            }

            is LorreRexEvent.UpdateConfig -> {
                val newConfig = event.config
                // The new config applies from the next dispatch, and re-enabling restores no
                // overlay until a later event sets one.
                config = newConfig
                if (!newConfig.enabled) {
                    reportState(LorreRexState.NoProtection)
                }
                Level.FINE.log { "[LorreRexFeature] config has been updated: $config" }
            }
        }
    }

    companion object {
        /**
         * Only these six networks get protection, and any other network leads to NoProtection or a
         * logged skip.
         */
        private val SUPPORTED_NETWORKS: List<AdNetwork> = listOf(
            AdNetwork.AdMob,
            AdNetwork.AdMobPreBid,
            AdNetwork.AdMobPostBid,
            AdNetwork.GoogleAdManager,
            AdNetwork.GoogleAdManagerPreBid,
            AdNetwork.GoogleAdManagerPostBid
        )
    }
}
