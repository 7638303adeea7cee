/*
 * Returns km_2.o applied to first for kind 0; for any other kind it returns first itself cast to
 * View, so a non-View object fails there.
 */
package adapters;

import android.view.View;

import com.inmobi.media.km_2;

import kotlin.jvm.functions.Function0;

public final class ViewOrCountProvider implements Function0 {
    public final int kind;
    public final Object first;

    public ViewOrCountProvider(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return km_2.o((km_2) this.first);
            default:
                return (View) this.first;
        }
    }
}
