/*
 * Asks the input method manager, through one static call, to accept stylus handwriting delegated
 * to the given view.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

public final class StylusHandwritingDelegator {
    public static void acceptStylusHandwriting(android.view.inputmethod.InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}
