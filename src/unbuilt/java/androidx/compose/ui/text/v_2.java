/*
 * A functions.Function1 adapter that passes its argument uncast to SaversKt.c0.
 */
package androidx.compose.ui.text;

public final class v_2 implements functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SaversKt.c0(obj);
    }
}
