/*
 * Returns a value on each invoke: kind 0 calls Rc.b on first, and any other kind reads the value
 * field of the ParsedConfig held in a ConfigState.
 */
package adapters;

import com.inmobi.media.Rc;

import kotlin.jvm.functions.Function0;

import remoteconfig.ConfigState;
import remoteconfig.ParsedConfig;

public final class NestedValueProvider implements Function0 {
    public final int kind;
    public final Object first;

    public NestedValueProvider(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Rc.b((Rc) this.first);
            default:
                // parsed is read through getValue, so whatever it wraps is obtained at this point,
                // and the result must be a ParsedConfig or the cast fails.
                return ((ParsedConfig) ((ConfigState) this.first).parsed.getValue()).value;
        }
    }
}
