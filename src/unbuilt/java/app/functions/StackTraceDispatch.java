/*
 * Function1 that casts its argument to StackTraceElement and returns s7_2.b on that element.
 */
package app.functions;

import com.chartboost.sdk.impl.s7_2;

import functions.Function1;

public final class StackTraceDispatch implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return s7_2.b((StackTraceElement) obj);
    }
}
