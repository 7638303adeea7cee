/*
 * Kind 0 forwards a pointer change to DragGestureDetectorKt.m and kind 1 forwards a z_2 to G.a.
 * Any other kind logs a detected lat change and returns Unit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import com.moloco.sdk.internal.ortb.model.z_2
import com.moloco.sdk.internal.publisher.G
import consent.module.ConsentModule
import java.util.logging.Level
import kotlin.jvm.functions.Function1

class MixedLogger(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> DragGestureDetectorKt.m(p0 as PointerInputChange)
        1 -> G.a(p0 as z_2)
        else -> (p0 as Boolean?).let {
            val log = ConsentModule.instance
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Sync] lat change detected, lat=$it")
            }
            Unit
        }
    }
}
