/*
 * Kind 0 forwards an Offset to DragGestureDetectorKt.r and kind 1 forwards a Context to t2.c. Any
 * other kind logs a change in opt-in consent.
 */
package androidx.compose.foundation.gestures

import android.content.Context
import androidx.compose.ui.geometry.Offset
import com.chartboost.sdk.impl.t2
import consent.ConsentStatus
import consent.module.ConsentModule
import java.util.logging.Level
import kotlin.jvm.functions.Function1

class ConsentChangeLogger(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> DragGestureDetectorKt.r(p0 as Offset)
        1 -> t2.c(p0 as Context)
        else -> (p0 as ConsentStatus?).let {
            val log = ConsentModule.instance
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Sync] optIn consent change detected, state=$it")
            }
            Unit
        }
    }
}
