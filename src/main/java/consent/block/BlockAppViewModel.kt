/*
 * Runs the blocking screen's stop logic. refreshConsent checks the theme and the Agate flags, and
 * when the app is marked blocked it starts StopAppAndClearCoroutine on the interactor's scope. The
 * job is kept in the interactor's cacheJob, so repeated calls can see a stop that is still
 * running.
 */
package consent.block

import agate.AgateApi
import agate.isAgateEnabled
import app.agate.StopAppAndClearCoroutine
import app.agate.StopAppInteractor
import agateconfig.isBlocked
import app.bitset.compat.BitSetAdapter
import kotlinx.coroutines.launch
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider

internal class BlockAppViewModel(
    resourceProvider: ResourceProvider,
    private val theme: Theme,
    private val consentStore: BitSetAdapter,
    private val featureFlags: AgateApi,
    private val consentJobs: StopAppInteractor,
) : NavigatorViewModel<BitSetAdapter>(consentStore) {

    fun refreshConsent() {
        // Only AGATE has a branch; any other Theme value does nothing.
        when (theme) {
            Theme.AGATE -> {
                if (isAgateEnabled(featureFlags) && isBlocked(featureFlags.configHolder.state.value.flags)) {
                    // Once the app data is wiped, the blocked app leaves to the home screen.
                    val onStopped = { navigator.navigator.showHome() }
                    // Only one stop job runs at a time.
                    val job = consentJobs.cacheJob
                    // A finished or cancelled job is replaced, so a later stop can start a new
                    // wipe, while an active one blocks a duplicate.
                    if (job == null || !job.isActive) {
                        consentJobs.cacheJob = consentJobs.scope.launch(
                            block = StopAppAndClearCoroutine(consentJobs, onStopped)
                        )
                    }
                }
            }
        }
    }

    /**
     * Has no effect on this screen.
     */
    override fun closeIfPending() {
    }
}
