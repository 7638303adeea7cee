/*
 * Captures an s1 owner and a t7_2 task, so a later no-argument call returns s1.b(task, owner),
 * with task passed first even though the constructor takes owner first.
 */
package app.functions;

import com.chartboost.sdk.impl.s1;
import com.chartboost.sdk.impl.t7_2;

import functions.Function0;

public final class BoundInvoker implements Function0 {
    public final t7_2 task;
    public final s1 owner;

    public BoundInvoker(s1 owner, t7_2 task) {
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return s1.b(this.task, this.owner);
    }
}
