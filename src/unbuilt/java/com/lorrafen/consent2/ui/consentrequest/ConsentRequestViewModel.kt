/*
 * Drives the consent request screen by keeping the current ConsentPage in LiveData and copying its
 * screen name into the SavedStateHandle, so a recreated model restores that page. Requests
 * streamed from ConsentManager switch pages through the navigator or close it. The click handlers
 * then act on whichever page is current. The inherited isNavigatorReady flag is set true when a
 * request arrives and cleared before each one-shot action, so a second click in the same state
 * does nothing.
 */
package com.lorrafen.consent2.ui.consentrequest

import a8.ConsentEvent
import a8.ConsentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import d8.ConsentResult
import e8.ConsentStatus
import h9.ConsentPage
import i9.ConsentLogger
import j9.ConsentNavigator
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import o8.Logger
import q9.ResourceProvider

class ConsentRequestViewModel(
    navigator: ConsentNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
    private val savedStateHandle: SavedStateHandle
) : BaseConsentViewModel<ConsentNavigator>(navigator) {

    private val _consentPage = MutableLiveData<ConsentPage>()
    val consentPage: LiveData<ConsentPage> = _consentPage

    init {
        // A null result leaves consentPage empty until the first request is handled. Until then
        // the click handlers only log.
        val restoredPage = ConsentPage.fromScreenName(savedStateHandle.get(Key.SCREEN_NAME))
        if (restoredPage != null) {
            _consentPage.value = restoredPage
        }

        // Collection runs in viewModelScope, so it stops when the model is cleared. For example,
        // after Ads is restored, the first emitted request is dropped and the second is handled.
        viewModelScope.launch {
            // A restored page is already shown, so its pending request is skipped
            consentManager.requests()
                .skip(if (restoredPage == null) 0 else 1)
                .asFlow()
                .collect { event ->
                    when (event) {
                        ConsentEvent.SHOW_EASY_CONSENT -> onEasyConsentRequested()
                        ConsentEvent.SHOW_ADS_CONSENT -> onAdsConsentRequested()
                        ConsentEvent.FINISH -> finishConsent()
                    }
                }
        }
    }

    private object Key {
        const val SCREEN_NAME = "screenName"
    }

    //region Events
    private fun onEasyConsentRequested() {
        // Each incoming request marks the navigator ready again, which re-enables the guarded
        // actions below.
        isNavigatorReady = true
        withNavigator { navigator ->
            setNewPage(ConsentPage.Easy, navigator)
        }
    }

    private fun onAdsConsentRequested() {
        isNavigatorReady = true
        withNavigator { navigator ->
            setNewPage(ConsentPage.Ads, navigator)
        }
    }

    private fun finishConsent() {
        isNavigatorReady = true
        // The flag ends up false after close, so guarded actions stay disabled until another
        // request sets it.
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.close()
        }
    }

    /**
     * Back only leaves Options, returning to Easy. On other pages it does nothing, and with no
     * page set it only logs.
     */
    fun onBackPressed() {
        withCurrentPage { page ->
            if (page is ConsentPage.Options) {
                withNavigator { navigator ->
                    setNewPage(ConsentPage.Easy, navigator)
                }
            }
        }
    }

    fun positiveActionClicked() {
        withCurrentPage { page ->
            when (page) {
                is ConsentPage.Easy ->
                    if (isNavigatorReady) {
                        isNavigatorReady = false
                        consentLogger.logEasyConsentAccepted()
                        // The accepted result is stored in the settings before save is called.
                        // This handler does not change the page itself.
                        consentManager.settings().result = ConsentResult.ACCEPTED
                        consentManager.save()
                    }
                is ConsentPage.Options ->
                    withNavigator { navigator ->
                        setNewPage(ConsentPage.Easy, navigator)
                    }
                is ConsentPage.Ads ->
                    if (isNavigatorReady) {
                        isNavigatorReady = false
                        consentLogger.logAdsConsentAccepted()
                        val state = consentManager.state()
                        // Ads acceptance sends ACCEPTED through the manager's state object, then
                        // calls finish on the manager instead of closing the navigator directly.
                        state.send(ConsentStatus.ACCEPTED)
                        consentManager.finish()
                    }
            }
        }
    }

    fun messageActionClicked() {
        withCurrentPage { page ->
            when (page) {
                is ConsentPage.Ads ->
                    if (isNavigatorReady) {
                        isNavigatorReady = false
                        // On Ads, the message action finishes the navigator without sending any
                        // status.
                        navigator.finish()
                    }
                else -> Logger.debug.log("[ConsentRequestViewModel] message action click for page=$page should be implemented")
            }
        }
    }

    fun actionClicked(actionName: String) {
        withCurrentPage { page ->
            val action = LinkAction.from(actionName)
            // An unknown name only logs. A URL action opens at most once per ready period, with
            // its title resolved from resources. A screen action only moves Easy to Options.
            when {
                action == null -> Logger.debug.log("[ConsentRequestViewModel] action=$actionName should be implemented")
                action is LinkAction.UrlAction -> if (isNavigatorReady) {
                    isNavigatorReady = false
                    consentLogger.logLinkClicked(action.url, page.screenName)
                    navigator.openUrl(
                        resourceProvider.getString(action.titleResId),
                        action.url
                    )
                }
                action is LinkAction.ScreenAction -> {
                    when (page) {
                        is ConsentPage.Easy ->
                            withNavigator { navigator ->
                                setNewPage(ConsentPage.Options, navigator)
                            }
                        else -> Logger.debug.log("[ConsentRequestViewModel] options click for page=$page should be implemented")
                    }
                }
            }
        }
    }
    //endregion

    private fun setNewPage(page: ConsentPage, navigator: ConsentNavigator) {
        // LiveData is updated first, then the saved state so that recreation restores this page,
        // and finally the navigator shows it.
        _consentPage.value = page
        savedStateHandle.set(Key.SCREEN_NAME, page.screenName)
        navigator.showPage(page)
    }

    /**
     * Because the function is inline, the callers' lambdas run as part of the calling method.
     */
    private inline fun withCurrentPage(action: (ConsentPage) -> Unit) {
        val page = consentPage.value
        if (page != null) {
            action(page)
        } else {
            Logger.debug.log("[ConsentRequestViewModel] $consentPage is empty")
        }
    }
}
