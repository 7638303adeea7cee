/*
 * Kinds 0 and 1 pass the argument to AnchoredDraggableState.c and GlobalSnapshot.a. Other kinds
 * return it unchanged but cast to Boolean, so null or non-Boolean input throws.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.snapshots.GlobalSnapshot
import kotlin.jvm.functions.Function1

class MixedIdentity(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableState.c(p0)
        1 -> GlobalSnapshot.a(p0)
        else -> p0 as Boolean
    }
}
