/*
 * Binds a g0_2 owner and a p1_2 task; each invoke casts its argument to ob_2 and returns
 * g0_2.b(task, owner, arg), with task first although the constructor takes owner first.
 */
package app.functions;

import com.chartboost.sdk.impl.g0_2;
import com.chartboost.sdk.impl.ob_2;
import com.chartboost.sdk.impl.p1_2;

import functions.Function1;

public final class ThirdBoundInvoker implements Function1 {
    public final p1_2 task;
    public final g0_2 owner;

    public ThirdBoundInvoker(g0_2 owner, p1_2 task) {
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        return g0_2.b(this.task, this.owner, (ob_2) arg);
    }
}
