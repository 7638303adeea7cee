/*
 * Hands the incoming WeakReference to fg_2.a and returns its result; the referent may already have
 * been cleared by then.
 */
package adapters;

import com.inmobi.media.fg_2;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public final class WeakRefMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return fg_2.a((WeakReference) value);
    }
}
