/*
 * Builds the privacy settings view model, choosing its page address from build debuggability and
 * the flow mode. It then passes the injected collaborators through under the view model's own
 * parameter names. Any other requested class is rejected, so callers must request
 * PrivacySettingsViewModel or a supertype of it.
 */
package consent4

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsDependencies
import app.viewbinding.isDebuggable
import app.links.LinkActionsImpl
import modes.PrivacySettingsMode
import consent.applies.AppliesProvider
import consent.ui.CalendarEventNotifier
import app.consent2.ConsentManager2
import identification.Identification
import okhttp3.HttpUrl.Companion.toHttpUrl
import ui.text.ResourceProvider
import web.device.DeviceInfo
import system.ActivityManagerWrapper

internal class ConsentViewModelFactory(
    private val context: Context,
    private val identification: Identification,
    private val consentManager: ConsentManager2,
    private val gateway: CalendarEventNotifier,
    private val eventTracker: LinkActionsImpl,
    private val settings: AnalyticsDependencies,
    private val appliesProvider: AppliesProvider,
    private val resourceProvider: ResourceProvider,
    private val storage: ActivityManagerWrapper,
    private val consentRepository: DeviceInfo,
    private val flowType: PrivacySettingsMode,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, which is why the
        // unchecked cast to T below holds.
        if (modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
            // Debuggable builds point at the test host, and all other builds at the production
            // host.
            val baseUrl = if (context.isDebuggable) {
                "https://consent-test.publisher.example"
            } else {
                "https://consent.publisher.example"
            }
            // The when covers both modes, and NEW_LINK differs only by the preferences fragment.
            // Passing the result through toHttpUrl normalizes it and throws
            // IllegalArgumentException if it is malformed.
            val url = when (flowType) {
                PrivacySettingsMode.DEFAULT -> "$baseUrl/setup"
                PrivacySettingsMode.NEW_LINK -> "$baseUrl/setup#preferences"
            }.toHttpUrl().toString()

            return PrivacySettingsViewModel(
                url = url,
                identification = identification,
                consentManager = consentManager,
                appliesProvider = appliesProvider,
                supportAction = gateway,
                analyticsTracker = settings,
                resourceProvider = resourceProvider,
                userDataCleaner = storage,
                dataStore = consentRepository,
                navigator = eventTracker
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
