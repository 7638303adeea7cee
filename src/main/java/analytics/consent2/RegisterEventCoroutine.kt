/*
 * Registers one event: checks the config switch and both keys, filters the event, hands the result
 * to the tracker's repository, then reports the outcome to the callback.
 */
package analytics.consent2

import analytics.fairfax.EventRegistrationLogger
import com.lorrafen.analytics.event.Event

internal class RegisterEventCoroutine(
    private val tracker: FairFaxTrackerImpl,
    private val event: Event,
    private val callback: EventRegistrationLogger
) {

    suspend operator fun invoke() {
        // Anything thrown here, from the checks, filtering or saving, becomes the failure given to
        // the callback, which is called once either way.
        val exception = runCatching {
            if (!tracker.configFlow.value.isEnabled) throw Exception("Disabled by config")

            // stop process if keys not exists
            if (tracker.apiKey.isEmpty() || tracker.hmacKey.isEmpty())
                throw Exception("Empty apiKey or hmacKey")

            tracker.client.value.saveConfig(tracker.signer.filterEvent(event))

        }.exceptionOrNull()

        if (exception == null) {
            callback(Result.success(Unit))
        } else {
            callback(Result.failure(exception))
        }
    }
}
