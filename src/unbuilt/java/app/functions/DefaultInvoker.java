/*
 * With kind 0, invoke returns s1.S(); with any other kind it returns Unit.INSTANCE and does
 * nothing else.
 */
package app.functions;

import com.chartboost.sdk.impl.s1;

import functions.Function0;

import lang.Unit;

public final class DefaultInvoker implements Function0 {
    public final int kind;

    public DefaultInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return s1.S();
            default:
                return Unit.INSTANCE;
        }
    }
}
