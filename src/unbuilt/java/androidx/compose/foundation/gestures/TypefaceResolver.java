/*
 * Function1 that combines a stored target with its argument: variant 0 passes a State and a Float
 * to DraggableKt.a, and any other variant passes a FontFamilyResolverImpl and a TypefaceRequest to
 * FontFamilyResolverImpl.d.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;

public final class TypefaceResolver implements functions.Function1 {
    public final Object target;
    public final int variant;

    public TypefaceResolver(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.variant) {
            case 0:
                return DraggableKt.a((State) this.target, (Float) p0);
            default:
                return FontFamilyResolverImpl.d((FontFamilyResolverImpl) this.target, (TypefaceRequest) p0);
        }
    }
}
