/*
 * Function1 that captures two objects and a selector. Selector 0 forwards two Transitions and a
 * DisposableEffectScope to TransitionKt.e. Any other selector removes the captured PendingTask
 * from the captured TaskSlot and takes a Throwable that it never reads.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;

import coroutines2.TaskSlot;
import coroutines4.PendingTask;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class l0 implements Function1 {
    public final int b;
    public final Object c;
    public final Object d;

    public l0(int selector, Object first, Object second) {
        b = selector;
        c = first;
        d = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (b) {
            case 0:
                return TransitionKt.e((Transition) this.c, (Transition) this.d, (DisposableEffectScope) value);
            default:
                {
                    TaskSlot slot = (TaskSlot) this.c;
                    PendingTask task = (PendingTask) this.d;
                    Throwable cause = (Throwable) value;
                    // If the slot already holds a different value, the first compareAndSet fails,
                    // the get check ends the loop, and that value is left in place.
                    AtomicReference reference = slot.pending;
                    // Clear the slot only while it still holds this task.
                    while (!reference.compareAndSet(task, null) && reference.get() == task) {}
                    // Unit is returned whether or not the slot was cleared.
                    return Unit.INSTANCE;
                }
        }
    }
}
