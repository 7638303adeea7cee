/*
 * Function1 that casts its argument to String and returns tl_2.a_2.a on that string.
 */
package app.functions;

import com.chartboost.sdk.impl.tl_2;

import functions.Function1;

public final class StringTypeDispatch implements Function1 {

    @Override
    public final Object invoke(Object arg) {
        return tl_2.a_2.a((String) arg);
    }
}
