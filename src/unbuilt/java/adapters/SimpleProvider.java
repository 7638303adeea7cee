/*
 * Exposes the static call Oi.a() as a Kotlin Function0, evaluated afresh on every invoke.
 */
package adapters;

import com.inmobi.media.Oi;

import kotlin.jvm.functions.Function0;

public final class SimpleProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Oi.a();
    }
}
