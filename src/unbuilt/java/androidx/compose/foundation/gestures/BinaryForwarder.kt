/*
 * Binds two stored values to a two-argument callback. Kind 0 calls AnchoredDraggableKt.f with a
 * drag scope and a float holder, and passes both arguments as floats.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.savedstate.serialization.SavedStateConfiguration
import kotlinx.serialization.KSerializer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.q0

class BinaryForwarder(private val kind: Int, private val first: Any, private val second: Any) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        // Any kind other than 0 calls SerializableSaverKt.b with the serializer, the saved-state
        // configuration, the saver scope and the value, and the second argument is left uncast.
        0 -> AnchoredDraggableKt.f(first as AnchoredDragScope, second as q0<Float>, p0 as Float, p1 as Float)
        else -> SerializableSaverKt.b(first as KSerializer<*>, second as SavedStateConfiguration, p0 as SaverScope, p1)
    }
}
