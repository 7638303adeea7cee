/*
 * A functions.Function1 whose constructor-chosen integer selects which of three delegates receives
 * the argument, cast to the parameter type that delegate expects.
 */
package androidx.compose.ui.text;

import com.google.android.gms.appset.AppSetIdInfo;
import com.inmobi.media.F1;
import com.inmobi.media.N2;
import com.inmobi.media.vk_2;

public final class p0_2 implements functions.Function1 {
    /**
     * Only 0 and 1 have their own cases; every other value, negative ones included, takes the
     * default branch.
     */
    public final int b;

    public p0_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return SaversKt.o(obj);
            case 1:
                return F1.a((AppSetIdInfo) obj);
            default:
                return vk_2.a((N2) obj);
        }
    }
}
