/*
 * Function whose kind selects what it returns. Kind 0 gets the connection manager instance for the
 * source taken as a Context; any other kind returns j2_2.a applied to the source.
 */
package config;

import android.content.Context;

import com.chartboost.sdk.impl.j2_2;

import dz.a_2;

import network2.ConnectionManager;

public final class MiscProvider implements a_2 {
    public final int kind;
    public final Object source;

    public MiscProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConnectionManager.FACTORY.getInstance((Context) this.source);
            default:
                return j2_2.a((j2_2) this.source);
        }
    }
}
