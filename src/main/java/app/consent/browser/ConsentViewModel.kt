/*
 * Holds the consent page's title, URL and screen state, turns WebView error types into an Error
 * state with a localized message, and signals the screen to close.
 */
package app.consent.browser

import androidx.lifecycle.MutableLiveData
import app.lanvitec.adapter.LanviTecAdapter
import com.lorrafen.sudoku.android.R
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider

class ConsentViewModel(
    val title: String,
    val url: String,
    navigator: LanviTecAdapter,
    val resourceProvider: ResourceProvider,
) : NavigatorViewModel<LanviTecAdapter>(navigator) {

    /**
     * Starts as READY; stateLiveData refers to this same object.
     */
    val state = MutableLiveData<ConsentState>(ConsentState.ReadyState.READY)
    val stateLiveData: MutableLiveData<ConsentState> = state

    val closeEvent = MutableLiveData<Unit>()
    val closeEventLiveData: MutableLiveData<Unit> = closeEvent

    override fun closeIfPending() {
        closeEvent.postValue(Unit)
    }

    fun showError(errorType: ConsentErrorType) {
        val message = when (errorType) {
            ConsentErrorType.CONNECTION_ERROR -> resourceProvider.getString(R.string.eb_consent_browser_no_connection)
            else -> resourceProvider.getString(R.string.eb_consent_site_connection_error_message)
        }
        // Sets value synchronously, so callers must be on the main thread, as the WebView client's
        // callbacks and its main-looper Handler are.
        state.value = ConsentState.Error(errorType = errorType, errorMessage = message)
    }

    fun onConnectivityChanged(connected: Boolean) {
        if (!connected) {
            super.closeIfPending()
        }
    }
}
