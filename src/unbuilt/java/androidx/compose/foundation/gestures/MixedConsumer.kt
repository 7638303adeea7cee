/*
 * Kind 0 forwards to AnchoredDraggableState.f and kind 1 forwards an Fi to xi_2.a. Other kinds
 * only check that the argument is an EasyConsentState and return Unit.
 */
package androidx.compose.foundation.gestures

import com.inmobi.media.Fi
import com.inmobi.media.xi_2
import easyconsent.EasyConsentState
import kotlin.jvm.functions.Function1

class MixedConsumer(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableState.f(p0)
        1 -> xi_2.a(p0 as Fi)
        else -> {
            p0 as EasyConsentState
            Unit
        }
    }
}
