/*
 * Unboxes its Byte argument and returns u6_2.a on that byte; a null argument throws
 * NullPointerException.
 */
package app.functions;

import com.chartboost.sdk.impl.u6_2;

import functions.Function1;

public final class ByteDispatch implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return u6_2.a(((Byte) obj).byteValue());
    }
}
