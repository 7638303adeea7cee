/*
 * Unboxes the incoming Integer and passes the int to l6_2.a; a null or non-Integer argument fails
 * at the cast or unboxing.
 */
package adapters;

import com.inmobi.media.l6_2;

import kotlin.jvm.functions.Function1;

public final class IntMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return l6_2.a(((Integer) value).intValue());
    }
}
