/*
 * Kind 0 passes the stored text to BasicTooltipKt.e as a tooltip semantics helper. Any other kind
 * merges the stored text with a string argument.
 */
package androidx.compose.foundation

import androidx.compose.runtime.changelist.e_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.functions.Function1
import lz.v_2

class TextOrDefaultFunction(private val text: String, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(label: Any?): Any? = when (kind) {
        // In the non-tooltip branch, a tie in length keeps the label. Example: text "abc" with
        // label "ab" returns "abc" when v_2.G accepts the label.
        0 -> BasicTooltipKt.e(text, label as SemanticsPropertyReceiver)
        else -> {
            // Falls back to the stored text for short matches, otherwise combines both
            (label as String).let { if (v_2.G(it)) { if (it.length < text.length) text else it } else { e_2.c(text, it) } }
        }
    }
}
