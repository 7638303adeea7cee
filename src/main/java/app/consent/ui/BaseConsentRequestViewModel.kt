package app.consent.ui

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consent2.ConsentManager
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import kotlinx.coroutines.rx2.asFlow
import app.consent2.ConsentState
import consent.navigation2.ConsentRouter
import consent2.ConsentEvents
import app.navigation.MelraNoOpenMode
import kotlinx.coroutines.launch
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider

/**
 * Base for consent pages that watch the consent manager. When closeOnFinish is set, the FINISH
 * state closes the navigator; otherwise subclasses decide what FINISH means.
 */
abstract class BaseConsentRequestViewModel(
    navigator: ConsentRouter,
    internal val resourceProvider: ResourceProvider,
    protected val consentManager: ConsentManager,
    protected val consentLogger: ConsentEvents,
    protected val savedStateHandle: SavedStateHandle,
    protected var closeOnFinish: Boolean
) : NavigatorViewModel<ConsentRouter>(navigator) {

    internal val mutableState: MutableLiveData<ConsentPage> = MutableLiveData()

    /** The step of the consent flow that the manager published last. */
    private var lastState: ConsentState? = null

    /** True until the consent flow has finished. */
    protected val shouldConsent: Boolean get() = lastState != ConsentState.FINISH
    val state: LiveData<ConsentPage> = mutableState

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared and every
        // state change reaches onStateChanged until then.
        viewModelScope.launch {
            // The consent state stream is converted to a Flow before collecting
            consentManager.observeState().asFlow().collect { state ->
                onStateChanged(state)
            }
        }
    }

    abstract fun onPageCompleted()

    open fun onHide() {
    }

    open fun onBack() {
    }

    /**
     * Overridden to do nothing, so pending closes are left to onStateChanged.
     */
    override fun closeIfPending() {
    }

    /** The navigation icon: leaves the page. */
    open fun close() {
        navigator.close2()
    }

    /**
     * A link in the page's text: a web page opens in the in-app browser, the options link shows the
     * terms options page and the legitimate interest link the ad preferences on that section.
     */
    fun navigate(link: String, screen: String) {
        consentLogger.trackLinkClick(link, screen)
        when (val action = LinkAction.parse(link)) {
            is LinkAction.UrlAction -> navigator.openWebPage(resourceProvider.getString(action.titleResId), action.url)
            LinkAction.ScreenAction.open_option_screen -> navigator.showPage(ConsentPage.TermsOptionsPage.termsOptions)
            LinkAction.ScreenAction.open_leg_int -> navigator.setMode(MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST)
            null -> Unit
        }
    }

    /**
     * Subclasses must call super, or FINISH will no longer close the screen.
     */
    @CallSuper
    open fun onStateChanged(state: ConsentState) {
        lastState = state
        if (state == ConsentState.FINISH && closeOnFinish) {
            // Cleared before close so the navigator does not treat the screen as still pending.
            pending = false
            navigator.close()
        }
    }
}
