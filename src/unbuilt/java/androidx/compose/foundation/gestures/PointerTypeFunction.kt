/*
 * Kind 0 maps a pointer type through AnchoredDraggableKt.b. Other kinds only check that the
 * argument is a ConsentRegion and return Unit, so a wrong type throws.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerType
import consent.applies.ConsentRegion
import kotlin.jvm.functions.Function1

class PointerTypeFunction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableKt.b(p0 as PointerType)
        else -> {
            p0 as ConsentRegion
            Unit
        }
    }
}
