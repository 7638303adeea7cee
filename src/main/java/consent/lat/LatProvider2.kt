/*
 * Tracks the limit-ad-tracking (LAT) flag as a stored boolean preference and as a StateFlow of
 * LatState. Both are refreshed from the identification ad info once at construction, and again
 * whenever the application tracker emits 101. The refreshing flag lets only one fetch run at a
 * time. A successful fetch stores the new value and emits it through SetStateEmitter. A failure
 * goes to RefreshErrorHandler, which only clears isInitialValue. Both paths release the flag.
 */
package consent.lat

import consent.module.ConsentModule
import app.coroutines2.AppScopes
import identification.Identification
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lifecycle.ApplicationTracker
import preferences.PreferenceProperty
import preferences.PreferenceValue
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class LatProvider2(
    applicationTracker: ApplicationTracker,
    settings: LatSettings,
    val identification: Identification
) : LatProvider {

    val refreshing = AtomicBoolean(false)
    val latEnabled: PreferenceProperty<Boolean> = settings.getLatSetting()
    val enabledState = (latEnabled as PreferenceValue<Boolean>).observe().hide()
    /**
     * The flow is seeded from the stored preference, with isInitialValue true until the first
     * refresh result or error.
     */
    private val stateLazy = lazy {
        MutableStateFlow(
            LatState(
                isEnable = enabled,
                isInitialValue = true
            )
        )
    }

    val state by stateLazy

    /**
     * Reading state here creates the lazy flow during construction.
     */
    val latState: StateFlow<LatState> = state

    override val enabled: Boolean
        get() = latEnabled.get()

    init {
        AppScopes.backgroundScope.launch {
            refresh()
            applicationTracker.observeState(false).collect(
                ValueFilterCollector(FlowCollector<Int> { refresh() })
            )
        }
    }

    private fun refresh() {
        // An overlapping call only logs and returns, so it never starts a second fetch.
        if (!refreshing.compareAndSet(false, true)) {
            val log = ConsentModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[LatProvider] Refresh already in progress, skipped")
            }
            return
        }
        val log = ConsentModule.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[LatProvider] refresh started")
        }
        val adInfo = rxSingle { identification.getAdInfoActualAsync().invoke() }
        adInfo.map { it.isLimitAdTrackingEnabled }.subscribeBy(
            RefreshErrorHandler(this),
            { isLatEnabled: Boolean? ->
                AppScopes.backgroundScope.launch { SetStateEmitter(this@LatProvider2, isLatEnabled).invoke() }
                // The flag is cleared before the launched emission has necessarily run.
                refreshing.set(false)
            }
        )
    }
}
