/*
 * Gates an identifier behind an access flag and publishes it through a shared flow that replays
 * the latest value. setAccessible updates the flag, and on grant it retries the subclass's getId
 * on the IO scope. On revoke or a failed fetch the id field is emitted instead, and a revoke that
 * happens during fetching also wins.
 */
package identification2

import app.identification.IdentificationModule
import coroutine.scope.CoroutineScopes
import flow.AppDispatchers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal abstract class BaseLimitedAccessId(
    val tag: String,
) {
    val id = ""

    val initialized = AtomicBoolean(false)
    val accessible = AtomicBoolean(false)
    val accessibleEvents = MutableSharedFlow<String>(1)
    val accessibleState = accessibleEvents.asSharedFlow()

    /**
     * The first call always publishes, because initialized starts false. For example,
     * setAccessible(false) on a fresh instance fails the compareAndSet yet still emits id, while a
     * repeat of the same value afterwards returns early.
     */
    internal fun setAccessible(value: Boolean) {
        // Nothing to do when the flag is unchanged and a value was already published once.
        if (!accessible.compareAndSet(!value, value) && initialized.getAndSet(true)) return

        IdentificationModule.log.config { "$tag accessible = $value" }

        CoroutineScopes.ioScope.launch {
            if (value) {
                val newId = fetchId()
                val emittedId = if (accessible.get() && newId.isNotEmpty()) newId else id
                accessibleEvents.emit(emittedId)
            } else {
                accessibleEvents.emit(id)
            }
        }
    }

    abstract suspend fun getId(): String

    private suspend fun fetchId(): String {
        // 0..size gives five attempts, with waits of 5, 15, 30 and then 300 seconds between them.
        // The last failure, or a revoke, returns an empty result.
        for (attempt in 0..retryDelaysSec.size) {
            try {
                return withContext(AppDispatchers.ioContext) { getId() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                IdentificationModule.log.config { "$tag id fetch failed: ${e.message}" }
                if (attempt == retryDelaysSec.size || !accessible.get()) return ""
                delay(retryDelaysSec[attempt] * 1000)
            }
        }
        return ""
    }

    val retryDelaysSec = longArrayOf(5, 15, 30, 300)
}
