/*
 * Function1 that casts its argument to vb_2 and returns xb_2.a on it; other types throw
 * ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.vb_2;
import com.chartboost.sdk.impl.xb_2;

import functions.Function1;

public final class VbDispatch implements Function1 {

    @Override
    public final Object invoke(Object arg) {
        return xb_2.a((vb_2) arg);
    }
}
