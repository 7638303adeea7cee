/*
 * Returns the result of a static call chosen by kind on each invoke: F0.b() for kind 0, and
 * vk_2.c() for any other value.
 */
package adapters;

import com.inmobi.media.F0;
import com.inmobi.media.vk_2;

import kotlin.jvm.functions.Function0;

public final class IndexedProvider implements Function0 {
    public final int kind;

    public IndexedProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return F0.b();
            default:
                return vk_2.c();
        }
    }
}
