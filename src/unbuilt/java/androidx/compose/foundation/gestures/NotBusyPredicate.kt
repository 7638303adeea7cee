/*
 * Kind 0 forwards the stored function and a pointer change to DragGestureDetectorKt.i. Any other
 * kind returns true when the session's analytics consent is not busy, and it ignores the argument.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import app.consent.sync.SyncManagerImpl

class NotBusyPredicate(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> DragGestureDetectorKt.i(target as Function0<*>, p0 as PointerInputChange)
        else -> !(target as SyncManagerImpl).userSession.analyticsConsent.isBusy()
    }
}
