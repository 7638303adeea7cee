/*
 * Returns a value on each invoke, chosen by kind. Kind 0 gives the identification instance held by
 * its factory. Any other kind gives the current wall-clock time in milliseconds, boxed as a Long.
 */
package config;

import kotlin.jvm.functions.Function0;

import identification.Identification;

public final class ClockProvider implements Function0 {
    public final int kind;

    public ClockProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (Identification) Identification.Factory.requireValue();
            default:
                return Long.valueOf(System.currentTimeMillis());
        }
    }
}
