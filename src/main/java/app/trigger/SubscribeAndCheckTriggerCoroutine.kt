/*
 * Runs one trigger against the configured triggers when triggerState is enabled, and turns a fired
 * result into a config update. Each present slot becomes a "key:value" string in a JSON array
 * under "triggered". The update runs in a job launched in scope. Any earlier job is canceled
 * first, so only the newest update runs. A cleanup runs when the job ends.
 */
package app.trigger

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import kotlinx.coroutines.launch
import logging.ConfigLog
import java.util.logging.Level

internal suspend fun <T : Any> ProductConfigTriggerManager.subscribeAndCheckTrigger(
        trigger: Trigger<T>,
        value: TriggerData<T>
) {
    val triggerResult = if (triggerState.isEnabled) {
        trigger.evaluate(value, triggerState.triggers)?.also {
            ConfigLog.log(Level.FINE) { "[ConfigTrigger] checkTriggers trigger ${trigger.key.name} fired with value $it" }
        }
    } else {
        ConfigLog.log(Level.FINE) { "[ConfigTrigger] checkTriggers skip: Disabled in config" }
        null
    }

    if (triggerResult != null) {
        // isEnabled is read again here, so a disabled state at this point sends nothing. A slot is
        // added only when both its key name and its value are present. For example, a totalKey of
        // "t" with a lifetime of 5 gives "t:5".
        val options: Map<String, JsonElement>? = if (triggerState.isEnabled) {
            // every present key/value pair is sent as "key:value"
            val triggered = JsonArray()
            triggerResult.trigger.totalKey?.let { key ->
                triggerResult.lifetime?.let { triggered.add("$key:${triggerResult.toId(it)}") }
            }
            triggerResult.trigger.valueKey?.let { key ->
                triggerResult.session?.let { triggered.add("$key:${triggerResult.toId(it)}") }
            }
            triggerResult.trigger.nanosKey?.let { key ->
                triggerResult.sessionRelay?.let { triggered.add("$key:${triggerResult.toId(it)}") }
            }
            // An array left empty is not sent, which avoids an update with no triggered entries.
            if (!triggered.isEmpty()) {
                mapOf("triggered" to triggered)
            } else {
                null
            }
        } else {
            null
        }

        if (!options.isNullOrEmpty()) {
            // Canceling the previous job before launching means a rapid second firing replaces an
            // unfinished update.
            job?.cancel()
            // The new job is stored in job. On completion, including cancellation, a
            // CancellationCleanup built from this manager and these options is invoked with the
            // cause, which is null when the job finished normally.
            job = scope.launch {
                ConfigLog.log(Level.FINE) { "[ConfigTrigger][Update] update config for new triggers: $options" }
                updateConfigIgnoreError(options, true)
            }.also{ job ->
                job.invokeOnCompletion { CancellationCleanup(this@subscribeAndCheckTrigger, options).invoke(it) }
            }
        } else {
            ConfigLog.log(Level.FINE) { "[ConfigTrigger][Update] Skip: Nothing to send" }
        }
    }
}
