/*
 * Passes the incoming value, cast to String, to ch_2.b and returns its result.
 */
package adapters;

import com.inmobi.media.ch_2;

import kotlin.jvm.functions.Function1;

public final class StringHasher implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return ch_2.b((String) value);
    }
}
