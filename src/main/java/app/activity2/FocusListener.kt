/*
 * Relays window focus changes to a FocusObserver's callback only when the value differs from the
 * stored one. The initial null lets the first event through.
 */
package app.activity2

import android.view.ViewTreeObserver

internal class FocusListener(
    private val observer: FocusObserver
) : ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        observer.let {
            if (it.hasFocus != hasFocus) {
                it.hasFocus = hasFocus
                it.callback(hasFocus)
            }
        }
    }
}
