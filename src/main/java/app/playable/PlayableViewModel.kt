/*
 * Holds one playable campaign's screen state. Construction builds the page URL from the campaign
 * URL plus its template parameters, then asks the repository for cached data under that URL. With
 * data it creates a CacheWebViewClient and publishes a sensor orientation. Without data, or when
 * that client reports an error, it allows closing and shows only the close button. onCloseClick
 * closes the campaign and sends CloseEvent to the screen, while onCleared closes the campaign only
 * if that has not happened yet.
 */
package app.playable

import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.campaign.playable.PlayableCampaignInfo
import app.bratazo.AdType
import app.bratazo.LanviTecCampaign
import app.device.Orientation
import coroutines2.TaskSlot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lanvitec.LanviTecLog
import tracker.LanviTecTracker
import webcache.CacheWebViewClient
import webcache.ShowErrorListener

internal class PlayableViewModel(
    val campaign: LanviTecCampaign<*>,
    val repository: PlayableViewModelRepository,
    val tracker: LanviTecTracker
) : ViewModel() {

    /**
     * Set on the missing-cache and error paths; main campaigns may close regardless.
     */
    var closeAllowed = false
    /**
     * Stops onCleared from closing the campaign a second time after a user close.
     */
    var isClosed = false
    var isShown = false

    val events = TaskSlot<Unit>()
    var isMainCampaign = campaign.type == AdType.MAIN

    val uiState = MutableStateFlow(
        PlayableUiState(
            webViewVisible = false,
            closeButtonVisible = false,
            orientation = null
        )
    )
    val uiStateFlow: StateFlow<PlayableUiState> = uiState

    /**
     * The buffer lets sends proceed without waiting for a collector; receiveAsFlow hands each
     * event to only one collector.
     */
    val eventChannel = Channel<WebEvent>(Channel.BUFFERED)
    val closeEvents = eventChannel.receiveAsFlow()

    lateinit var webViewClient: CacheWebViewClient

    /**
     * Example: base index.html with params level=2 and mute=true gives
     * index.html?level=2&mute=true, with values taken from toString and encoded.
     */
    val url = getCampaignInfo().let { campaignInfo ->
        val uriBuilder = Uri.parse(campaignInfo.campaignUrl).buildUpon()
        campaignInfo.templateParams.forEach {
            uriBuilder.appendQueryParameter(it.key, it.value.toString())
        }
        uriBuilder.build().toString()
    }

    /**
     * Runs after the initializers above, so url is ready to use as the cache key.
     */
    init {
        val errorListener = object : ShowErrorListener {
            override fun onError() {
                closeAllowed = true
                uiState.value = uiState.value.copy(
                    webViewVisible = false,
                    closeButtonVisible = true
                )
            }
        }
        // Cancelled if the view model is cleared first, in which case the state stays hidden.
        viewModelScope.launch {
            val data = repository.getCacheData(
                campaign = getCampaignInfo(),
                cacheKey = url
            )

            if (data != null) {
                // Sensor variants still let the device flip 180 degrees within the locked
                // orientation.
                val orientation = when (data.orientation) {
                    Orientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    Orientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                webViewClient = CacheWebViewClient(
                    errorListener,
                    data
                )
                LanviTecLog.i { "[Show] Campaign ${getCampaignInfo().id} can be shown: ${data.orientation}" }
                isShown = true
                // Only the orientation changes here; the screen's lock then triggers
                // onReadyToShow.
                uiState.value = uiState.value.copy(orientation = orientation)
            } else {
                LanviTecLog.i { "[Show] Campaign ${getCampaignInfo().id} can't be shown: not cached" }
                closeAllowed = true
                uiState.value = uiState.value.copy(
                    webViewVisible = false,
                    closeButtonVisible = true
                )
            }
        }
    }

    fun getCampaignInfo(): PlayableCampaignInfo {
        // Throws ClassCastException if the campaign does not carry PlayableCampaignInfo.
        return campaign.campaign as PlayableCampaignInfo
    }

    fun onCloseClick() {
        // For other campaigns, close taps and back presses are ignored until closeAllowed is set.
        if (isMainCampaign || closeAllowed) {
            isClosed = true
            campaign.close()
            // send may suspend, so it runs in a coroutine; if the scope is already cancelled, the
            // event is lost.
            viewModelScope.launch {
                eventChannel.send(WebEvent.CloseEvent)
            }
        }
    }

    override fun onCleared() {
        if (!isClosed) {
            campaign.close()
            isClosed = true
        }
        super.onCleared()
    }
}
