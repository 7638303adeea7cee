/*
 * A functions.Function1 whose constructor integer picks the delegate: 0 sends the argument uncast
 * to SaversKt.L.
 */
package androidx.compose.ui.text;

import com.chartboost.sdk.impl.r1_2;

public final class z_2 implements functions.Function1 {
    /**
     * Any value other than 0 casts the argument to m1_2 and calls r1_2.a.
     */
    public final int b;

    public z_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return SaversKt.L(obj);
            default:
                return r1_2.a((com.chartboost.sdk.impl.m1_2) obj);
        }
    }
}
