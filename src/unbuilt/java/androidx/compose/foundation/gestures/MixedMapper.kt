/*
 * Maps one argument by kind: a pointer type to DraggableElement.a, an immutable typeface result to
 * FontFamilyResolverImpl.e, or a semantics receiver to a_2.a.a with a fixed tag. Any other kind
 * parses a comma-separated line.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceResult
import com.moloco.sdk.internal.publisher.nativead.ui.a_2
import kotlin.jvm.functions.Function1

class MixedMapper(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> DraggableElement.a(p0 as PointerType)
        1 -> FontFamilyResolverImpl.e(p0 as TypefaceResult.Immutable)
        2 -> a_2.a.a("playback_control_button", p0 as SemanticsPropertyReceiver)
        // Parses a "value,name" line into (name, value); null when malformed
        else -> (p0 as String).let {
            // Examples: " 3.5 , speed " trims to ("speed", 3.5). "1,a,b" splits into three parts
            // and yields null, and "x,speed" yields null because "x" is not a number. A comma
            // inside the name therefore rejects the line.
            val split = it.split(",")
            if (split.size == 2) {
                val name = split[1].trim()
                split[0].trim().toDoubleOrNull()?.let { it1 ->
                    Pair(name, it1)
                }
            } else {
                null
            }
        }
    }
}
