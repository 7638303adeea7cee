/*
 * Function1 that captures two objects and a selector. Selector 0 hands a Transition, a
 * DeferredAnimation and a DisposableEffectScope to TransitionKt.h. Any other selector inserts the
 * captured event through the captured DAO's insert adapter and returns the id that the adapter
 * reports.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.sqlite.SQLiteConnection;

import events.EventDao2;
import events2.EventDbo;

import kotlin.jvm.functions.Function1;

public final class m0_2 implements Function1 {
    public final int b;
    public final Object c;
    public final Object d;

    public m0_2(int selector, Object first, Object second) {
        b = selector;
        c = first;
        d = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (b) {
            case 0:
                return TransitionKt.h((Transition) this.c, (Transition.DeferredAnimation) this.d,
                        (DisposableEffectScope) value);
            default:
                {
                    EventDao2 dao = (EventDao2) this.c;
                    EventDbo event = (EventDbo) this.d;
                    // The connection arrives as the argument rather than being captured, so each
                    // call can run on whatever connection the caller supplies.
                    SQLiteConnection connection = (SQLiteConnection) value;
                    return dao.insertAdapter.insertAndReturnId(connection, event);
                }
        }
    }
}
