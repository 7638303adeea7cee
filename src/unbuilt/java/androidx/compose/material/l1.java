/*
 * Adapts two three-argument lambdas to one Function3 class. The captured object becomes the
 * leading argument of a static function, and the three invoke() arguments follow it in order.
 */
package androidx.compose.material;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import dz.Function3;

public final class l1 implements Function3 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public l1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.b) {
            case 0:
                // Selector 0 treats c as a State, and the arguments as the measure scope,
                // measurable and constraints of a layout pass.
                return BackdropScaffoldKt.n((State) this.c, (MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            default:
                // Any other selector treats c as a String, and the arguments as a row scope, a
                // composer and a boxed Integer.
                return SnackbarKt.e((String) this.c, (RowScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
