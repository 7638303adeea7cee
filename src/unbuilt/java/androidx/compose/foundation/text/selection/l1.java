/*
 * Adapts five one-argument callbacks to a single Function1 class. The selector chooses the
 * callback, the captured object is its first argument, and the invoke() argument, cast to that
 * branch's type, is its second.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.unit.Density;

import com.lorrafen.ads.fragmentation.SmaatoFragment;
import com.inmobi.media.i6_2;
import com.inmobi.media.m1_2;

import app.consent2.ConsentInfo;
import dz.Function1;

public final class l1 implements Function1 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public l1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function1
    public final Object invoke(Object obj) {
        // A wrongly typed argument throws ClassCastException here, before the delegate is reached.
        switch (this.b) {
            case 0:
                return SelectionManager.d((SelectionManager) this.c, (Long) obj);
            case 1:
                return ModalBottomSheetState.b((Density) this.c, (Float) obj);
            case 2:
                return Recomposer.h((Recomposer) this.c, (Throwable) obj);
            case 3:
                return m1_2.a((m1_2) this.c, (i6_2) obj);
            default:
                // Selectors 4 and above hand the consent info to SmaatoFragment.applyIabConsent
                // for the captured fragment.
                return SmaatoFragment.applyIabConsent((SmaatoFragment) this.c, (ConsentInfo) obj);
        }
    }
}
