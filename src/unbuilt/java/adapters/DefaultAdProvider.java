/*
 * Exposes the static call bp_2.a() as a Kotlin Function0, evaluated afresh on every invoke.
 */
package adapters;

import com.inmobi.media.bp_2;

import kotlin.jvm.functions.Function0;

public final class DefaultAdProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return bp_2.a();
    }
}
