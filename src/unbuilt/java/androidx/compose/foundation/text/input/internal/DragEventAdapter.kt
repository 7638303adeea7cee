/*
 * Adapts a zero-argument delegate into a one-argument function. Case 0 passes the delegate and a
 * DragAndDropEvent to TextFieldDragAndDropNode_androidKt.a, and any other index ignores the
 * argument and returns the delegate's result.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.draganddrop.DragAndDropEvent

class DragEventAdapter(
    @JvmField val delegate: Function0<*>,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            0 -> return TextFieldDragAndDropNode_androidKt.a(delegate, obj as DragAndDropEvent)
            else -> return delegate.invoke()
        }
    }
}
