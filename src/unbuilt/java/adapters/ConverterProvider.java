/*
 * Produces a value from the held object on each invoke: kind 0 casts first to Vc and calls Vc.a,
 * and any other kind casts it to d2_2 and calls d2_2.c.
 */
package adapters;

import com.inmobi.media.Vc;

import kotlinx.serialization.internal.d2_2;

import kotlin.jvm.functions.Function0;

public final class ConverterProvider implements Function0 {
    public final int kind;
    public final Object first;

    public ConverterProvider(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Vc.a((Vc) this.first);
            default:
                return d2_2.c((d2_2) this.first);
        }
    }
}
