/*
 * When invoked, converts all immediate events to general ones through the controller's safe
 * conversion call.
 */
package analytics.batch

import kotlinx.coroutines.CoroutineScope

internal class ImmediateSendInitializer(private val controller: ImmediateSendEventControllerImpl) {

    suspend operator fun invoke(scope: CoroutineScope) {
        controller.safeConvertAllImmediateEventsToGeneral()
    }
}
