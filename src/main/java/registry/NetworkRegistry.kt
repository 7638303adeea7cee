package registry

import adinit.NetworksInitTracker
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

/**
 * The ad networks the mediation starts ([NetworksInitTracker.enabledNetworks]); [initialize]
 * completes once each of them has reported its init.
 */
class NetworkRegistry {
    fun initialize(): Completable = rxCompletable {
        NetworksInitTracker.enabledNetworks.forEach { NetworksInitTracker.initCompletable(it).await() }
    }
}
