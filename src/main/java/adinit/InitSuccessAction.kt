/*
 * Callback given to startInit. It marks a wrapper initialized, reports success, completes its
 * stateFlow and announces the network to NetworksInitTracker.
 */
package adinit

import java.util.logging.Level
import logging.AdsLog

public class InitSuccessAction(
    private val wrapper: BaseAdNetworkWrapper<*>,
    private val startTime: Long
) : () -> Unit {

    override fun invoke() {
        with(AdsLog.log) {
            if (isEnabled) logger.log(Level.INFO, "${wrapper.networkTag} initialization finished")
        }
        wrapper.initState = 3
        NetworksInitTracker.reportInitSuccess(
            wrapper.adNetwork,
            startTime,
            System.currentTimeMillis(),
            InitType.ADS_MODULE
        )
        wrapper.stateFlow.complete(Unit)
        // Runs after stateFlow completes; the tracker ignores a network it has already recorded.
        NetworksInitTracker.onNetworkInitialized(wrapper.adNetwork, "AdNetworkWrapper")
    }
}
