/*
 * Exposes the static call F0.a() as a Kotlin Function0, evaluated afresh on every invoke.
 */
package adapters;

import com.inmobi.media.F0;

import kotlin.jvm.functions.Function0;

public final class PlainProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return F0.a();
    }
}
