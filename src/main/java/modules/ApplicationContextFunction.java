package modules;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * A lambda class of the project's own code: kind picks the merged body, target is what it captured.
 * The start-up's body (kind 2, Modules' provider) gives the application context of target.
 */
public final class ApplicationContextFunction implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ApplicationContextFunction(Object target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return ((Context) this.target).getApplicationContext();
    }
}
