/*
 * Function1 that casts its argument to Context and returns jd_2.a on it; other types throw
 * ClassCastException.
 */
package app.functions;

import android.content.Context;

import com.chartboost.sdk.impl.jd_2;

import functions.Function1;

public final class ContextDispatch implements Function1 {

    @Override
    public final Object invoke(Object arg) {
        return jd_2.a((Context) arg);
    }
}
