/*
 * A one-argument function that casts its argument to Long and passes it to a static helper.
 */
package androidx.compose.foundation.gestures;

import dz.Function1;

public final class MouseWheelReceiveFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MouseWheelScrollingLogic$busyReceive$2$job$1.c((Long) obj);
    }
}
