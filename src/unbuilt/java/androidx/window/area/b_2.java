/*
 * Defers one of three zero-argument lookups until invoke is called; the constructor's integer
 * fixes which branch runs, and each invoke repeats it.
 */
package androidx.window.area;

import com.chartboost.sdk.impl.i2_2;

import web.device.DynamicParamsHolder;
import functions.Function0;

/* Supplies one of several values, selected by b. */
public final class b_2 implements Function0 {
    public final int b;

    public b_2(int type) {
        this.b = type;
    }

    @Override
    public final Object invoke() {
        // Case 1 builds a new DynamicParamsHolder on every call, so callers never share one; any
        // selector other than 0 or 1, negatives included, takes the default branch.
        switch (this.b) {
            case 0:
                return WindowAreaController.a();
            case 1:
                return new DynamicParamsHolder();
            default:
                return i2_2.d();
        }
    }
}
