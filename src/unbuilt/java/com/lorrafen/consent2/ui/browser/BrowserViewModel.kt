/*
 * Holds the state of an in-app web page screen as LiveData. The state starts in Loading, moves to
 * Loaded when the page finishes, or moves to Error with a localized message when loading fails;
 * onRetryClicked then resets it. Back presses are first offered to the web view through
 * browserGoBack. The base view model's back handling runs only when onGoBackCompleted reports the
 * event as unhandled.
 */
package com.lorrafen.consent2.ui.browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import browsernavigation.BrowserNavigator
import browserstate.BrowserErrorType
import browserstate.BrowserState
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.unity3d.player.R
import resources.ResourceProvider

internal class BrowserViewModel(
    val url: String,
    val screenTitle: String,
    navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : BaseConsentViewModel<BrowserNavigator>(navigator) {

    private val _browserState = MutableLiveData<BrowserState>(BrowserState.Loading)
    val browserState: LiveData<BrowserState> = _browserState

    private val _browserGoBack = MutableLiveData<Unit>()
    val browserGoBack: LiveData<Unit> = _browserGoBack

    override fun onBackPressed() {
        // postValue can be called off the main thread, and observers receive the event later on
        // the main thread.
        _browserGoBack.postValue(Unit)
    }

    fun onError(errorType: BrowserErrorType) {
        _browserState.value = BrowserState.Error(
            resourceProvider.getString(
                when (errorType) {
                    BrowserErrorType.Connection -> R.string.eb_consent_browser_no_connection
                    BrowserErrorType.SiteConnection -> R.string.eb_consent_site_connection_error_message
                }
            )
        )
    }

    fun onGoBackCompleted(isHandled: Boolean) {
        if (!isHandled) {
            super.onBackPressed()
        }
    }

    fun onPageFinished() {
        // An Error set by onError before the page finished is kept, not replaced by Loaded.
        when (_browserState.value){
            is BrowserState.Error -> {}
            else -> _browserState.value = BrowserState.Loaded

        }
    }

    fun onRetryClicked() {
        val state = _browserState.value
        // Coming from ErrorRetry, the Retry state keeps the message. Any other state, Error
        // included, restarts from Loading.
        if (state is BrowserState.ErrorRetry) {
            _browserState.value = BrowserState.Retry(state.message)
        } else {
            _browserState.value = BrowserState.Loading
        }
    }
}
