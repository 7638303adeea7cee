/*
 * Exposes the static call xi_2.y() as a Kotlin Function0, evaluated afresh on every invoke.
 */
package adapters;

import com.inmobi.media.xi_2;

import kotlin.jvm.functions.Function0;

public final class VersionProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return xi_2.y();
    }
}
