/*
 * Function1 that casts its argument to ub_2 and returns xb_2.i on it; other types throw
 * ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.ub_2;
import com.chartboost.sdk.impl.xb_2;

import functions.Function1;

public final class UbDispatchE implements Function1 {

    @Override
    public final Object invoke(Object arg) {
        return xb_2.i((ub_2) arg);
    }
}
