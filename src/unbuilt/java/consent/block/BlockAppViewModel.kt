package consent.block

import app.agate.ConsentFeatureFlags
import app.agate.StopAppAndClearCoroutine
import app.agate.StopAppInteractor
import app.agate2.isBlocked
import app.bitset.compat.BitSetAdapter
import kotlinx.coroutines.launch
import ui.navigation.NavigatorViewModel
import ui.text.ResourceProvider

internal class BlockAppViewModel(
    resourceProvider: ResourceProvider,
    private val theme: Theme,
    private val consentStore: BitSetAdapter,
    private val featureFlags: ConsentFeatureFlags,
    private val consentJobs: StopAppInteractor,
) : NavigatorViewModel<BitSetAdapter>(consentStore) {

    /**
     * Only the AGATE theme acts here; any other theme leaves this a no-op.
     */
    fun refreshConsent() {
        when (theme) {
            Theme.AGATE -> {
                if (featureFlags.consentInfo.stateFlow.value.state.isBlocked) {
                    val onStopped = androidx.room.coroutines.c_2(this, 2)
                    // Only one stop job runs at a time.
                    val job = consentJobs.cacheJob
                    // A new job is launched when none exists or the previous one has completed or
                    // been cancelled, so repeated stops never stack jobs.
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
     * Intentionally empty: this screen has no pending close to perform.
     */
    override fun closeIfPending() {
    }
}
