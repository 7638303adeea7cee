package com.lorrafen.consent2.ui.consent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import melrano.ConsentStore
import app.consent2.ConsentManager2
import app.consent2.ConsentManager3
import app.consent2.ConsentState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import logging.ConsentLog
import consent.navigation.ConsentNavigation
import consent.navigation.ConsentNavigator
import app.consent.ui.ConsentPage
import screen.ConsentScreenType
import ui.text.ResourceProvider
import app.update.AppUpdate
import java.util.logging.Level

internal class ConsentViewModel(
    navigator: ConsentNavigator,
    internal val consentRequestState: ConsentScreenType,
    consentManager: ConsentManager3,
    internal val resourceProvider: ResourceProvider,
    private val analytics: ConsentStore,
) : ViewModel() {

    internal val navigator: ConsentNavigation = navigator

    internal val consentManager: ConsentManager2 = consentManager

    internal val mutableUiState = MutableLiveData<ConsentEvent>()
    /**
     * Observers get only changed events, so setting the same event twice does not notify them
     * again.
     */
    val uiState: LiveData<ConsentEvent> = Transformations.distinctUntilChanged(mutableUiState)

    /**
     * Holds the consent event that arrived while FourthEvent was showing, and handleBack replays
     * it.
     */
    private var uiState2: ConsentEvent? = null

    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>


    /**
     * activityResultLauncher must be set before this runs, because it is lateinit. When no update
     * is shown, handleBack replays the consent state parked in uiState2.
     */
    internal suspend fun checkAppUpdate() {
        val foundUpdate = AppUpdate.getInstance().showUpdate(activityResultLauncher)
        if (!foundUpdate) {
            handleBack()
        }
    }

    internal fun collectConsentNavigation(forceShow: Boolean) {
        // Each collect call launches a new collector in viewModelScope, so calling it twice gives
        // two collectors.
        rz.k.i(consentManager.observe().asFlow())
            .onEach { requestState ->
                ConsentLog.log(Level.CONFIG) {
                    "[ConsentViewModel] ConsentRequestState changed: $requestState"
                }

                if (requestState == ConsentState.FINISH) {
                    // While FourthEvent is shown, FINISH is deferred to uiState2 instead of
                    // clearing the navigator at once.
                    if (mutableUiState.value == ConsentEvent.FourthEvent) {
                        uiState2 = ConsentEvent.SecondEvent
                    } else {
                        resetState()
                    }
                } else {
                    if (mutableUiState.value == ConsentEvent.FourthEvent) {
                        uiState2 = ConsentEvent.ShowConsent(requestState)
                        return@onEach
                    }

                    when (requestState) {
                        ConsentState.BLOCKED_BY_AGATE -> {
                            mutableUiState.value = ConsentEvent.FirstEvent
                            navigator.openAgateBlock()
                        }
                        else -> handleConsentRequestState(requestState, forceShow)
                    }
                }

            }
            .launchIn(viewModelScope)
    }

    @MainThread
    private fun resetState() {
        navigator.clear()
        mutableUiState.value = ConsentEvent.SecondEvent
    }

    /**
     * Replays the deferred uiState2. With null or FourthEvent, it only moves FourthEvent to
     * ThirdEvent, and any other state is left as it is.
     */
    @MainThread
    fun handleBack() {
        when (val state = uiState2) {
            ConsentEvent.FirstEvent -> {
                mutableUiState.value = ConsentEvent.FirstEvent
                navigator.openAgateBlock()
            }
            ConsentEvent.ThirdEvent -> { /* Ignored */ }
            // uiState2 is never cleared here, so a later call replays the same deferred event
            // again.
            ConsentEvent.FourthEvent, null -> {
                if (mutableUiState.value == ConsentEvent.FourthEvent) {
                    mutableUiState.value = ConsentEvent.ThirdEvent
                }
            }
            ConsentEvent.SecondEvent -> resetState()
            is ConsentEvent.ShowConsent -> handleConsentRequestState(state.requestState, true)
        }
    }

    @MainThread
    private fun handleConsentRequestState(requestState: ConsentState, forceShow: Boolean) {
        mutableUiState.value = ConsentEvent.ShowConsent(requestState)
        // States other than ads and opt-in open the terms page.
        if (forceShow) {
            navigator.openPage(
                when (requestState) {
                    ConsentState.SHOW_ADS_CONSENT -> ConsentPage.ConsentAdsPage(0)
                    ConsentState.SHOW_OPT_IN_CONSENT -> {
                        ConsentPage.ConsentOptInPage(false)
                    }
                    else -> ConsentPage.TermsPage.terms
                }
            )
        }
    }

}
