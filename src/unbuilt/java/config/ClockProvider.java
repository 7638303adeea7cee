package config;

import dz.a_2;

import identification.Identification;

/**
 * Kind 0 yields the shared identification instance; any other kind yields the current wall-clock
 * time.
 */
public final class ClockProvider implements a_2 {
    public final int kind;

    public ClockProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (Identification) Identification.factory.getInstance();
            default:
                // Evaluated per call, so each invoke returns a fresh timestamp in epoch
                // milliseconds.
                return Long.valueOf(System.currentTimeMillis());
        }
    }
}
