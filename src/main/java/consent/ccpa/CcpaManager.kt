package consent.ccpa

import consent.applies.AppliesProvider
import consent.applies.ConsentRegion
import consent6.BaseConsentStore
import consent6.ConsentStore

class CcpaManager(
    private val settings: CcpaSettings,
    private val host: AppliesProvider,
    clock: app.time.Clock
) : BaseConsentStore<DoNotSellState>(settings, clock), ConsentStore<DoNotSellState> {

    init {
        // Each region other than the CCPA one recalls the do-not-sell state; the CCPA region leaves
        // it.
        host.regionChanges.map { it == ConsentRegion.US_CA }.subscribe { isApplied ->
            if (!isApplied) setState(DoNotSellState.UNKNOWN)
        }
    }

    val isApplies: Boolean
        get() = settings.applies.get()

}
