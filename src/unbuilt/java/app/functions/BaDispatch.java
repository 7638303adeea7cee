/*
 * Function1 that casts its argument to da_2 and returns ba_2.a on it; other types throw
 * ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.ba_2;
import com.chartboost.sdk.impl.da_2;

import functions.Function1;

public final class BaDispatch implements Function1 {

    @Override
    public final Object invoke(Object arg) {
        return ba_2.a((da_2) arg);
    }
}
