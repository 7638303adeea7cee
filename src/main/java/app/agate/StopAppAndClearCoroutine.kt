/*
 * Runs ScheduleAppStopCoroutine with the interactor's context inside coroutineScope, which waits
 * for all its children. The callback runs only after that scope finishes.
 */
package app.agate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Останавливает приложение с очисткой данных и затем вызывает callback.
 */
internal class StopAppAndClearCoroutine(
    private val interactor: StopAppInteractor,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the stop work throws, the exception propagates and the callback is not called.
        coroutineScope(ScheduleAppStopCoroutine(interactor.context, false, false))
        callback()
    }
}
