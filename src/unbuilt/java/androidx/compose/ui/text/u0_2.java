/*
 * A functions.Function1 adapter that passes its argument uncast to SaversKt.P.
 */
package androidx.compose.ui.text;

public final class u0_2 implements functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SaversKt.P(obj);
    }
}
