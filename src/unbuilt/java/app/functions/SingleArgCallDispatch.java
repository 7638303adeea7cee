/*
 * Function1 that casts its argument to c8_2 and returns y7_2.a on it; other types throw
 * ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.c8_2;
import com.chartboost.sdk.impl.y7_2;

import functions.Function1;

public final class SingleArgCallDispatch implements Function1 {

    @Override
    public final Object invoke(Object arg) {
        return y7_2.a((c8_2) arg);
    }
}
