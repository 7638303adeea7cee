/*
 * Returns, on each invoke, either S4.b() for kind 0 or, for any other kind, a new b1_2 built from
 * t2.INSTANCE and ConfigEntry's serializer, so each call yields a fresh instance.
 */
package adapters;

import com.inmobi.media.S4;

import kotlin.jvm.functions.Function0;

import remoteconfig.ConfigEntry;

public final class SerializerProvider implements Function0 {
    public final int kind;

    public SerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return S4.b();
            default:
                return new kotlinx.serialization.internal.b1_2<>(kotlinx.serialization.internal.t2.INSTANCE, ConfigEntry.Serializer.INSTANCE);
        }
    }
}
