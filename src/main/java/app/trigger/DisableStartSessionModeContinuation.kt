/*
 * Turns off start-session mode by logging it and resetting the manager's triggers.
 */
package app.trigger

import logging.ConfigLog

internal class DisableStartSessionModeContinuation(
    private val manager: ProductConfigTriggerManager,
) {
    fun invoke() {
        ConfigLog.logger.config("[ConfigTrigger] Disable StartSessionMode for Session")

        // Resets every value in the returned map; the keys are not used.
        manager.getTriggers().values.forEach { trigger ->
            trigger.reset()
        }
    }
}
