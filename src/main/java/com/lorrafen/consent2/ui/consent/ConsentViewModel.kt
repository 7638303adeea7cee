/*
 * Drives a consent screen from the consent manager's state stream, turning each state into a
 * ConsentEvent on a LiveData and into navigator calls. collectConsentNavigation subscribes to that
 * stream. While the UI shows Loading during an app update check, incoming states are parked in
 * uiState2 instead of being applied. When the check finds no update, or the update dialog returns,
 * handleBack replays the parked event. Every write goes through the LiveData value setter, which
 * must run on the main thread.
 */
package com.lorrafen.consent2.ui.consent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import melrano.ConsentStore
import app.consent2.ConsentManager
import app.consent2.ConsentState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import consentlog.ConsentLog
import consent.navigation.ConsentNavigation
import app.consent.ui.ConsentPage
import screen.ConsentScreenType
import ui.text.ResourceProvider
import app.update.AppUpdate
import java.util.logging.Level

internal class ConsentViewModel(
    navigator: ConsentNavigation,
    internal val consentRequestState: ConsentScreenType,
    consentManager: ConsentManager,
    internal val resourceProvider: ResourceProvider,
    internal val analytics: ConsentStore,
) : ViewModel() {

    internal val navigator: ConsentNavigation = navigator

    internal val consentManager: ConsentManager = consentManager

    /**
     * Written here and by startupConsent; LiveData's value setter throws if called off the main
     * thread.
     */
    internal val mutableUiState = MutableLiveData<ConsentEvent>()
    /**
     * Observers are notified only when a new event differs from the previous one by equals, so
     * setting ShowOverlay twice in a row notifies once.
     */
    val uiState: LiveData<ConsentEvent> = Transformations.distinctUntilChanged(mutableUiState)

    /**
     * Holds the consent event that arrived while Loading was showing, and handleBack replays
     * it.
     */
    private var uiState2: ConsentEvent? = null

    /**
     * Must be assigned before checkAppUpdate runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>


    /**
     * If showUpdate reports no update, the flow resumes at once through handleBack; otherwise it
     * resumes when onIntentSenderResult is called.
     */
    internal suspend fun checkAppUpdate() {
        val foundUpdate = AppUpdate.requireValue().showUpdate(activityResultLauncher)
        if (!foundUpdate) {
            handleBack()
        }
    }

    /** The update dialog has closed: the flow goes on as after a check that showed no update. */
    internal fun onIntentSenderResult(result: ActivityResult) {
        handleBack()
    }

    /**
     * Collects on viewModelScope, so collection ends when the view model is cleared, and each call
     * starts another collector. distinctUntilChanged drops repeats, so FINISH followed by FINISH
     * is handled once.
     */
    internal fun collectConsentNavigation(forceShow: Boolean) {
        consentManager.observeState().asFlow().distinctUntilChanged()
            .onEach { requestState ->
                ConsentLog.log(Level.CONFIG) {
                    "[ConsentViewModel] ConsentRequestState changed: $requestState"
                }

                if (requestState == ConsentState.FINISH) {
                    // While Loading is shown, FINISH is deferred to uiState2 instead of
                    // clearing the navigator at once.
                    if (mutableUiState.value == ConsentEvent.Loading) {
                        uiState2 = ConsentEvent.Finish
                    } else {
                        resetState()
                    }
                } else {
                    // Only the latest parked state is kept: SHOW_ADS_CONSENT then BLOCKED_BY_AGATE
                    // during Loading leaves HideOverlay in uiState2.
                    if (mutableUiState.value == ConsentEvent.Loading) {
                        uiState2 = if (requestState == ConsentState.BLOCKED_BY_AGATE) {
                            ConsentEvent.HideOverlay
                        } else {
                            ConsentEvent.ShowConsent(requestState)
                        }
                        return@onEach
                    }

                    // forceShow only decides whether a page opens; the ShowConsent event is
                    // published either way.
                    when (requestState) {
                        ConsentState.BLOCKED_BY_AGATE -> {
                            mutableUiState.value = ConsentEvent.HideOverlay
                            navigator.openAgateBlock()
                        }
                        else -> handleConsentRequestState(requestState, forceShow)
                    }
                }

            }
            .launchIn(viewModelScope)
    }

    /**
     * Empties the navigator, then publishes Finish; this runs directly on FINISH, or later through
     * handleBack from a parked Finish.
     */
    @MainThread
    internal fun resetState() {
        navigator.clear()
        mutableUiState.value = ConsentEvent.Finish
    }

    /**
     * Replays the deferred uiState2. With null or Loading, it only moves Loading to
     * ShowOverlay, and any other state is left as it is.
     */
    @MainThread
    fun handleBack() {
        when (val state = uiState2) {
            ConsentEvent.HideOverlay -> {
                mutableUiState.value = ConsentEvent.HideOverlay
                navigator.openAgateBlock()
            }
            // Leaves the current UI state as it is, including Loading.
            ConsentEvent.ShowOverlay -> { /* Ignored */ }
            ConsentEvent.Loading, null -> {
                if (mutableUiState.value == ConsentEvent.Loading) {
                    mutableUiState.value = ConsentEvent.ShowOverlay
                }
            }
            ConsentEvent.Finish -> resetState()
            is ConsentEvent.ShowConsent -> handleConsentRequestState(state.requestState, true)
        }
    }

    /**
     * Always publishes ShowConsent first, and navigation follows only when forceShow is true.
     * Replays from handleBack pass true, so a parked consent state always opens its page.
     */
    @MainThread
    private fun handleConsentRequestState(requestState: ConsentState, forceShow: Boolean) {
        mutableUiState.value = ConsentEvent.ShowConsent(requestState)
        if (forceShow) {
            navigator.openPage(
                when (requestState) {
                    // SHOW_ADS_CONSENT opens the ads page, SHOW_OPT_IN_CONSENT opens the opt-in
                    // page with false, and any other state, such as SHOW_EASY_CONSENT, falls back
                    // to the terms page.
                    ConsentState.SHOW_ADS_CONSENT -> ConsentPage.ConsentAdsPage(listOf("0"))
                    ConsentState.SHOW_OPT_IN_CONSENT -> {
                        ConsentPage.ConsentOptInPage(false)
                    }
                    else -> ConsentPage.TermsPage.terms
                }
            )
        }
    }

}
