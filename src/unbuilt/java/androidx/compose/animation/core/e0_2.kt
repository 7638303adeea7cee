/*
 * Dispatches by kind: 0 passes an AnimationScope to b, and any other kind turns a map entry keyed
 * by MapKey into a MapEntry keyed by that key's content, with the value passed through unchanged.
 */
package androidx.compose.animation.core

import maps.MapEntry
import maps.MapKey

class e0_2(val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeChangeState(p1 as AnimationScope<*, *>)
            else -> invokePropertiesDto(p1 as Map.Entry<MapKey, Any?>)
        }

    private fun invokeChangeState(animationScope: AnimationScope<*, *>) =
        b(animationScope)

    private fun invokePropertiesDto(propertyEntry: Map.Entry<MapKey, Any?>) = MapEntry(
        propertyEntry.key.content,
        propertyEntry.value,
    )
}
