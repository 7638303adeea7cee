/*
 * Serves as the onEach action: for each STARTED state it reapplies the current config and resets
 * the retry delay.
 */
package bidresult

import app.session2.SessionState

internal class FloorResetContinuation(
    private val customFloorManager: CustomFloorManager
) : suspend (SessionState) -> Unit {

    override suspend fun invoke(state: SessionState) {
        with(customFloorManager) {
            applyConfig(config)
            reporter.reset()
        }
    }
}
