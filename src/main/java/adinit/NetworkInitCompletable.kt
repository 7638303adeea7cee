package adinit

import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.first

// Suspends until the given network has been reported as initialized.
internal suspend fun networkInitCompletable (network: AdNetwork) {
    // A network already recorded returns at once; otherwise this suspends until its next event,
    // which may be missed if emitted before collection starts.
    if (!NetworksInitTracker.initializedNetworks.contains(network)) {
        NetworkInitFlow(
            source = NetworksInitTracker.initEvents,
            network = network
        ).first()
    }
}
