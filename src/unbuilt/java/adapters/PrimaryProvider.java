/*
 * Exposes the static call r4_2.a() as a Kotlin Function0, evaluated afresh on every invoke.
 */
package adapters;

import com.inmobi.media.r4_2;

import kotlin.jvm.functions.Function0;

public final class PrimaryProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return r4_2.a();
    }
}
