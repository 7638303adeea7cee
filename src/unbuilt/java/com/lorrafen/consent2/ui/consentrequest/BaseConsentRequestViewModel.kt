/*
 * Holds the shared behaviour of consent request view models: opening links, opening screens and
 * closing on consent completion. It starts collecting consentManager.consentState as soon as it is
 * constructed. Each state goes through processConsentRequestStateChange, which closes the
 * navigator on FINISH. The isNavigatorReady flag controls which navigator calls are allowed to go
 * ahead.
 */
package com.lorrafen.consent2.ui.consentrequest

import androidx.annotation.CallSuper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consentmanager.ConsentManager
import consentmanager.ConsentState
import consentpage.ConsentRequestPage
import extensions.asFlow
import kotlinx.coroutines.launch
import logging.ConsentLogger
import navigation.ConsentRequestNavigator
import resources.ResourceProvider

/**
 * Base consent request view model class
 */
internal abstract class BaseConsentRequestViewModel(
    navigator: ConsentRequestNavigator,
    val consentManager: ConsentManager,
    val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
    val savedStateHandle: SavedStateHandle
) : BaseConsentViewModel<ConsentRequestNavigator>(navigator) {

    /**
     * Get page this view model is working with
     */
    abstract val page: ConsentRequestPage

    /**
     * The navigation icon acts like back, and back does nothing unless a subclass overrides it.
     */
    override fun onNavigationClick() = onBackPressed()

    override fun onBackPressed() {
        // no op
    }

    abstract fun positiveActionClicked()

    open fun messageActionClicked() {
        // no op
    }

    fun actionClicked(linkAction: String) {
        when (val action = LinkAction.parse(linkAction)) {
            is LinkAction.UrlAction -> {
                // The flag is cleared before opening the URL, so further taps on links do nothing
                // while it stays false. The page's logPlacement is logged with the URL.
                if (isNavigatorReady) {
                    isNavigatorReady = false
                    consentLogger.logLinkClick(action.url, page.logPlacement)
                    navigator.openUrl(resourceProvider.getString(action.titleResId), action.url)
                }
            }
            is LinkAction.ScreenAction -> {
                when (action) {
                    LinkAction.ScreenAction.open_option_screen -> {
                        // This path checks the flag but leaves it set, so it does not block later
                        // navigation.
                        if (isNavigatorReady) {
                            navigator.openScreen(ConsentRequestPage.Options)
                        }
                    }
                }
            }
        }
    }

    /**
     * A subclass that overrides this must call super, or FINISH will no longer close the
     * navigator.
     */
    @CallSuper
    open fun processConsentRequestStateChange(state: ConsentState) {
        if (state == ConsentState.FINISH) {
            // The flag is forced to true before the check, so every FINISH state reaches
            // navigator.close and then leaves the flag false.
            isNavigatorReady = true
            if (isNavigatorReady) {
                isNavigatorReady = false
                navigator.close()
            }
        }
    }

    init {
        // The collection runs in viewModelScope, so states keep being handled until the view model
        // is cleared.
        viewModelScope.launch {
            consentManager.consentState
                .asFlow()
                .collect { processConsentRequestStateChange(it) }
        }
    }
}
