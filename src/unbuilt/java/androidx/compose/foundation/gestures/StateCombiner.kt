/*
 * Kind 0 passes the stored function and the argument to AnchoredDraggableState.g. Any other kind
 * needs a Unit argument and returns the ad id store's current state and info as a pair.
 */
package androidx.compose.foundation.gestures

import kotlin.jvm.functions.Function1
import app.consent.sync.SyncManagerImpl

class StateCombiner(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableState.g(target as Function1<Any, Unit>, p0)
        else -> {
            p0 as Unit
            (target as SyncManagerImpl).userSession.let {
                // The state is read before the info, and the two reads are separate calls on the
                // store.
                Pair(it.adIdStore.getState(), it.adIdStore.getInfo())
            }
        }
    }
}
