/*
 * Sends one argument to one of three static helpers, picked by kind: 0 goes to ClickableKt.a, 1 to
 * SelectionContainerKt.a, and any other value to BaseAdNetworkFragment.onIabConsent. Target and
 * argument are cast without checks, so a kind paired with the wrong types throws
 * ClassCastException.
 */
package androidx.compose.foundation

import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.node.TraversableNode
import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment
import app.consent2.ConsentInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.o0

class ForwardingCallback(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> ClickableKt.a(target as o0, p0 as TraversableNode)
        1 -> SelectionContainerKt.a(target as SelectionManager, p0 as DisposableEffectScope)
        else -> BaseAdNetworkFragment.onIabConsent(target as BaseAdNetworkFragment, p0 as ConsentInfo)
    }
}
