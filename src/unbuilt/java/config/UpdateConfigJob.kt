/*
 * Stores whether this update is forced in requestInProgress, the flag ConnectionEstablishedJob
 * reads, then runs requestConfigUpdate with stats tracking through identifiedState with a queue
 * reset, returning its result.
 */
package config

internal class UpdateConfigJob(
    private val config: Config,
    private val forceUpdate: Boolean,
    private val allowCache: Boolean,
    private val params: Map<String, com.google.gson.h_2>?
) {

    suspend operator fun invoke(): Any? {
        config.requestInProgress.set(forceUpdate)
        return config.identifiedState.startRequest(resetQueue = true) {
            config.requestConfigUpdate(
                trackStats = true,
                forceUpdate = forceUpdate,
                allowCache = allowCache,
                params = params
            )
        }
    }
}
