package app.consent.ui

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.consent2.ConsentManager2
import app.consent2.ConsentState
import consent.navigation2.ConsentRouter
import consent2.ConsentEvents
import kotlinx.coroutines.launch
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider

/**
 * Base for consent pages that watch the consent manager. When closeOnFinish is set, the FINISH
 * state closes the navigator; otherwise subclasses decide what FINISH means.
 */
internal abstract class BaseConsentRequestViewModel(
    navigator: ConsentRouter,
    protected val resourceProvider: ResourceProvider,
    protected val consentManager: ConsentManager2,
    protected val consentLogger: ConsentEvents,
    protected val savedStateHandle: SavedStateHandle,
    private val closeOnFinish: Boolean
) : NavigatorViewModel<ConsentRouter>(navigator) {

    private val mutableState: MutableLiveData<ConsentPage> = MutableLiveData()
    val state: LiveData<ConsentPage> = mutableState

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared and every
        // state change reaches onStateChanged until then.
        viewModelScope.launch {
            // The consent state stream is converted to a Flow before collecting
            vz.k.a(consentManager.state).collect { state ->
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

    /**
     * Subclasses must call super, or FINISH will no longer close the screen.
     */
    @CallSuper
    open fun onStateChanged(state: ConsentState) {
        if (state == ConsentState.FINISH && closeOnFinish) {
            // Cleared before close so the navigator does not treat the screen as still pending.
            isPending = false
            navigator.close()
        }
    }
}
