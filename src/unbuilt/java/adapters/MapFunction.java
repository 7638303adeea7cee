/*
 * Adapts a two-argument call to xi_2.a, casting the first argument to a String and the second to a
 * Map.
 */
package adapters;

import com.inmobi.media.xi_2;

import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class MapFunction implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return xi_2.a((String) first, (Map) second);
    }
}
