/*
 * Implements two unrelated callback interfaces and adds a static sum helper; each member forwards
 * straight to another class, and the class holds no state.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.internal.measurement.zzada;

public final class p1_2 implements TextInclusionStrategy, FeatureManager.Callback {

    /**
     * Adds first and second to what zzada.zzE returns for value; int addition wraps silently on
     * overflow.
     */
    public static int a(int value, int first, int second) {
        return zzada.zzE(value) + first + second;
    }

    @Override
    public boolean isIncluded(Rect rect, Rect rect2) {
        return TextInclusionStrategy.Companion.b(rect, rect2);
    }

    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.m(enabled);
    }
}
