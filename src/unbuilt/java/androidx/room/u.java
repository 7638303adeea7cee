/*
 * Stateless no-argument function that returns the result of TriggerBasedInvalidationTracker.f().
 */
package androidx.room;

import dz.a_2;

public final class u implements a_2 {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.f();
    }
}
