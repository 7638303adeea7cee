/*
 * Maps a view to the result of ComposeInputMethodManager_androidKt.a, casting the untyped argument
 * to View first.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

import dz.Function1;

public final class ComposeInputMethodFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ComposeInputMethodManager_androidKt.a((View) obj);
    }
}
