/*
 * Re-shares values from a one-slot replay buffer that two helper jobs fill, records each value as
 * the latest for configBlock and passes it to onChange; if the stream fails, the constructor value
 * is emitted instead.
 */
package app.config3

import app.viewbinding.SafeTimeoutCollectJob
import app.viewbinding.SafeTimeoutJob
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class FlowConfigManager<T> internal
constructor(
    sourceFlow: Flow<T>,
    scope: CoroutineScope,
    val value: T,
    val onChange: ((T) -> Unit)? = null,
) : ConfigProvider<T> {

    private val lastValue = LastValueDeferred<T>()
    private val configFlow: SharedFlow<T>

    init {
        val time = 1.toDuration(DurationUnit.SECONDS)
        val tempFlow = MutableSharedFlow<T>(1)
        val cdTimeout = CompletableDeferred<Unit>()
        @Suppress("UNCHECKED_CAST")
        val anyFlow = tempFlow.let { it as MutableSharedFlow<Any?> }
        // This job gets the one-second limit as 1000 ms, the fallback value and cdTimeout, which
        // the collecting job also receives.
        scope.launch { SafeTimeoutJob(time.inWholeMilliseconds, anyFlow, value, cdTimeout) }
        scope.launch { SafeTimeoutCollectJob(sourceFlow, cdTimeout, anyFlow) }

        configFlow =
            tempFlow
                .asSharedFlow()
                .onEach {
                    // The value is stored before the deferred completes, so an await that resumes
                    // never finds the slot unset.
                    lastValue.valueRef.set(it)
                    lastValue.deferred.complete(Unit)
                    onChange?.invoke(it)
                }
                .catch { emit(value) }
                .onCompletion { /*do nothing*/ }
                .shareIn(scope, SharingStarted.Eagerly, 1)
    }

    override val configBlock: suspend () -> T = { lastValue.await() }

    override suspend fun collect(collector: FlowCollector<T>) {
        configFlow.collect(collector)
    }
}
