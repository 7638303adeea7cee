/*
 * A functions.Function1 adapter that passes its argument uncast to SaversKt.a.
 */
package androidx.compose.ui.text;

public final class z0_2 implements functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SaversKt.a(obj);
    }
}
