/*
 * A one-argument function that casts its argument to Long and passes it to a static session
 * helper.
 */
package androidx.compose.foundation.text.input.internal;

import dz.Function1;

public final class SessionStartFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.c((Long) obj);
    }
}
