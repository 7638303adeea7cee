/*
 * Acts as a suspend function over a CoroutineScope that waits time milliseconds and then runs the
 * controller's "scheduled cache" trigger; the scope argument is unused.
 */
package ads.rewarded2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class ScheduleCacheCoroutine(
    private val time: Long,
    private val controller: RewardedControllerImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(time.milliseconds)
        controller.runTrigger("scheduled cache")
    }

}
