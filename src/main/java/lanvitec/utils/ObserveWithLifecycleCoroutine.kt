/*
 * Collects a flow only while the owner's lifecycle is at least minState, passing each value to
 * block. Because observe launches in lifecycleScope, collection stops when the owner is destroyed,
 * and each call starts another collector.
 */
package lanvitec.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Observe flow during [minState].
 * Started as Coroutine,
 */
internal class ObserveWithLifecycleCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Any>,
    private val minState: Lifecycle.State,
    private val block: suspend (Any) -> Unit
) {

    fun observe() {
        lifecycleOwner.lifecycleScope.launch {
            flow.flowWithLifecycle(lifecycleOwner.lifecycle, minState)
                .collect(FunctionFlowCollector(block))
        }
    }
}
