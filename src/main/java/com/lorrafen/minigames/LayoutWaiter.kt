/*
 * Listens for one layout pass: on the first global layout it removes itself, then succeeds the
 * given Single emitter with Unit.
 */
package com.lorrafen.minigames

import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.SingleEmitter

internal class LayoutWaiter(
    val view: View,
    val emitter: SingleEmitter<Unit>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        emitter.onSuccess(Unit)
    }
}
