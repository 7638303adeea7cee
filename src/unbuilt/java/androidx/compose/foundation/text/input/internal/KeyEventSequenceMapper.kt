/*
 * Maps one argument by caseIndex. Case 0 passes a SelectionMovementDeletionContext to
 * TextFieldKeyEventHandler.b, and any other index returns an iterator over the given Sequence.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext

class KeyEventSequenceMapper(
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> return TextFieldKeyEventHandler.b(it as SelectionMovementDeletionContext)
            else -> {
                val sequence = it as Sequence<*>
                // Each call asks for a new iterator, and a sequence limited to one pass throws on
                // a second call.
                return sequence.iterator()
            }
        }
    }
}
