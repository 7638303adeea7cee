/*
 * Exposes the static call P2.b() as a Kotlin Function0, evaluated on every invoke.
 */
package adapters;

import com.inmobi.media.P2;

import kotlin.jvm.functions.Function0;

public final class ProviderR implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return P2.b();
    }
}
