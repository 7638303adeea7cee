/*
 * Sends one argument to a helper picked by kind: 0 passes the stored string to ImageKt.b, 1 passes
 * the target to SelectionLayoutKt.a, and any other kind calls MiterixFragment.applyIabConsent with
 * the stored fragment and the consent info. A wrong type throws ClassCastException.
 */
package androidx.compose.foundation

import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.SelectionLayoutKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.lorrafen.ads.fragmentation.MiterixFragment
import app.consent2.ConsentInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.o0

class MixedForwardingCallback(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> ImageKt.b(target as String, p0 as SemanticsPropertyReceiver)
        1 -> SelectionLayoutKt.a(target as o0, p0 as SelectableInfo)
        else -> MiterixFragment.applyIabConsent(target as MiterixFragment, p0 as ConsentInfo)
    }
}
