/*
 * A Runnable that performs one of two side effects, chosen by the selector on the captured object.
 * It returns nothing, so run() yields only side effects.
 */
package androidx.compose.material.ripple;

public final class c_2 implements Runnable {
    // Selects which of the merged bodies run() executes.
    public final int b;
    public final Object c;

    public c_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                RippleHostView.a((RippleHostView) this.c);
                return;
            default:
                // The static call's result, if any, is discarded.
                com.lormetix.adn.m.c_2.g_2.a((com.lormetix.adn.m.b_2) this.c);
                return;
        }
    }
}
