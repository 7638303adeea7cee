package androidx.compose.material;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * A machine-made (R8) lambda class of the project's own code: b picks the merged body, c is what it
 * captured. The start-up's body (b = 2, Modules' provider) gives the application context of c.
 */
public final class ie_2 implements Function0<Object> {
    public final int b;
    public final Object c;

    public ie_2(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        return ((Context) this.c).getApplicationContext();
    }
}
