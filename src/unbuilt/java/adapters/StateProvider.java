/*
 * Exposes the static call s9_2.a() as a Kotlin Function0, evaluated afresh on every invoke.
 */
package adapters;

import com.inmobi.media.s9_2;

import kotlin.jvm.functions.Function0;

public final class StateProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return s9_2.a();
    }
}
