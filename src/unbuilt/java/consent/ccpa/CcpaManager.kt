package consent.ccpa

import consent.applies.AppliesProvider
import consent6.BaseConsentStore
import consent6.ConsentStore
import kotlinx.coroutines.launch

class CcpaManager(
    private val settings: CcpaSettings,
    private val host: AppliesProvider,
    config: io.bidmachine.internal.b_2
) : BaseConsentStore<DoNotSellState>(settings, config), ConsentStore<DoNotSellState> {

    init {
        // Collection lasts as long as host.scope. Each false emission calls recall(), and true
        // emissions do nothing.
        host.scope.launch {
            host.appliesFlow.collect { isApplied ->
                if (!isApplied) recall()
            }
        }
    }

    override val isApplies: Boolean
        get() = settings.applies.get()

}
