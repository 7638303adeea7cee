/*
 * Drives a playable ad screen. On creation it builds the playable URL, loads the campaign through
 * the repository and publishes the orientation, visibility and failure state through uiState.
 * One-off actions, opening a click URL or closing, go out through navigationEventsFlow. The view
 * must call onReadyToShowCampaign after a successful load to make the ad visible and report it
 * shown. If no close has happened, onCleared still reports campaign.onClosed.
 */
package com.lorrafen.lanvitec.ui.playable

import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gc.SingleRunner
import hc.LanviTecLog
import je.ClickResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oc.PlayableNavigationEvent
import oc.PlayableRepository
import oc.PlayableUiState
import pc.PlayableState
import rb.Campaign
import sc.FailureListener
import sc.PlayableWebViewClient
import tb.PlayableCampaignInfo
import wb.Tracker

internal class PlayableViewModel(
    private val campaign: Campaign,
    private val repository: PlayableRepository,
    private val tracker: Tracker
) : ViewModel() {

    private val trackClickRunner = SingleRunner<Unit>()

    private val campaignInfo: PlayableCampaignInfo
        get() = campaign.info as PlayableCampaignInfo

    private var isClosed: Boolean = false
    private var showFailed: Boolean = false
    /**
     * Set only by a successful load and cleared on first use, so shown tracking runs at most once
     * per view model.
     */
    private var showCampaignOnViewReady: Boolean = false
    /**
     * Rewarded campaigns start out unclosable. onReward or a failure makes close() proceed.
     */
    private var canBeClosed: Boolean = campaign.isRewarded.not()

    private val _uiState = MutableStateFlow(PlayableUiState(isVisible = false, isFailed = false, orientation = null))
    val uiState: StateFlow<PlayableUiState> = _uiState

    /**
     * With BUFFERED, send queues events without suspending until the buffer fills. receiveAsFlow
     * hands each event to a single collector.
     */
    private val navigationEventsChannel = Channel<PlayableNavigationEvent>(Channel.BUFFERED)
    val navigationEventsFlow = navigationEventsChannel.receiveAsFlow()

    val url: String
    /**
     * Assigned only after a successful load. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webViewClient: WebViewClient

    init {
        // Example: timers 5 and 10 on a non-rewarded campaign append
        // video_timer=5&endcard_timer=10&placement=main to the campaign URL.
        url = Uri.parse(campaignInfo.url)
            .buildUpon()
            .appendQueryParameter(
                "video_timer",
                campaignInfo.timers.videoTimer.toString()
            )
            .appendQueryParameter(
                "endcard_timer",
                campaignInfo.timers.endCardTimer.toString()
            )
            .appendQueryParameter(
                "placement",
                if (campaignInfo.isRewarded) "rewarded" else "main"
            )
            .build().toString()

        // Handed to the web view client. A reported failure hides the ad, marks it failed and lets
        // close() succeed even on a rewarded ad that has not yet rewarded.
        val failureListener = object : FailureListener {
            override fun onFailure() {
                showFailed = true
                _uiState.value = _uiState.value.copy(isVisible = false, isFailed = true)
            }
        }

        viewModelScope.launch {

            val loadResult = repository.load(campaignInfo, url)

            if (loadResult != null) {
                // The sensor variants allow both portrait or both landscape directions while
                // keeping the other axis out.
                val newOrientation = when (loadResult.state) {
                    PlayableState.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    PlayableState.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }

                webViewClient = PlayableWebViewClient(failureListener, loadResult)

                LanviTecLog.info("[Playable] Campaign ${campaignInfo.id} can be shown. State: ${loadResult.state}")

                showCampaignOnViewReady = true

                _uiState.value = _uiState.value.copy(orientation = newOrientation)
            } else {
                LanviTecLog.info("[Playable] Campaign ${campaignInfo.id} can't be shown. Not enough files found")

                showFailed = true
                _uiState.value = _uiState.value.copy(isVisible = false, isFailed = true)
            }
        }
    }

    fun onBackPressed() = close()

    fun onCloseClick() = close()

    fun onReward() {
        campaign.onReward()
        canBeClosed = true
    }

    fun onCtaClick() {
        viewModelScope.launch {
            trackClickRunner.joinPreviousOrRun {
                campaign.onClicked()

                // The click is tracked on the IO dispatcher. Only a Success result, which carries
                // the target URL, produces an OpenUrl event.
                val clickResult = withContext(Dispatchers.IO) {
                    tracker.trackClick(campaignInfo)
                }
                if (clickResult is ClickResult.Success) {
                    navigationEventsChannel.send(PlayableNavigationEvent.OpenUrl(clickResult.url))
                }
            }
        }
    }

    fun onReadyToShowCampaign() {
        LanviTecLog.info("[Playable] View is ready to show campaign")
        viewModelScope.launch {
            // A call made before the load finishes, or after a failed load, does nothing.
            if (showCampaignOnViewReady) {
                showCampaignOnViewReady = false

                _uiState.value = _uiState.value.copy(isVisible = true)

                withContext(Dispatchers.IO) { tracker.trackShown(campaignInfo) }
                campaign.onShown()
            }
        }
    }

    private fun close() {
        // When neither condition holds, the request is ignored. Back presses on a rewarded ad
        // therefore do nothing until a reward or a failure.
        if (canBeClosed || showFailed) {
            isClosed = true
            campaign.onClosed()

            viewModelScope.launch {
                navigationEventsChannel.send(PlayableNavigationEvent.Close)
            }
        }
    }

    override fun onCleared() {
        if (isClosed.not()) {
            campaign.onClosed()
            isClosed = true
        }
        super.onCleared()
    }
}
