/*
 * Function3 that casts its arguments, in order, to g1, uk_2.b_2 and zi_2, then returns s1.a on
 * them.
 */
package app.functions;

import com.chartboost.sdk.impl.g1;
import com.chartboost.sdk.impl.s1;
import com.chartboost.sdk.impl.uk_2;
import com.chartboost.sdk.impl.zi_2;

import functions.Function3;

public final class ThreeArgInvoker implements Function3 {

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return s1.a((g1) obj, (uk_2.b_2) obj2, (zi_2) obj3);
    }
}
