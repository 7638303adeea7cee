/*
 * Waits out the rest of a timeout, then calls onTimeout with the attribution config.
 */
package attribution2

import app.attribution.AttributionConfig
import kotlinx.coroutines.delay

class StartTimeoutCoroutine(
    private val timeout: Long,
    private val elapsed: Long,
    private val attributionManager: AttributionManager,
    private val attributionData: AttributionConfig
) {

    suspend operator fun invoke() {
        // For example, 5000 - 1200 waits 3800 ms; a negative rest makes delay return at once.
        val delay = timeout - elapsed
        delay(delay)

        attributionManager.onTimeout(attributionData)
    }
}
