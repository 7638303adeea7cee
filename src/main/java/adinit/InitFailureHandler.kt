/*
 * Callback given to startInit. It marks a wrapper failed, reports the failure with the time
 * elapsed since its start, and fails the wrapper's stateFlow with the error.
 */
package adinit

import java.util.logging.Level
import logging.AdsLog

public class InitFailureHandler(
    private val wrapper: BaseAdNetworkWrapper<*>,
    private val startTime: Long
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        with(AdsLog.log) {
            if (isEnabled) logger.log(Level.SEVERE, "${wrapper.networkTag} initialization failed", error)
        }
        wrapper.initState = 4
        NetworksInitTracker.reportInitFailure(
            wrapper.adNetwork,
            startTime,
            System.currentTimeMillis(),
            error.message.orEmpty(),
            InitType.ADS_MODULE
        )
        // Done last, after state 4 and the failure report are in place.
        wrapper.stateFlow.completeExceptionally(error)
    }
}
