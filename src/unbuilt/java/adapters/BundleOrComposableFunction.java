/*
 * Serves as a two-argument function whose meaning is fixed by kind: kind 0 reads from a Bundle
 * with a String key through Mc.a, and any other kind draws a filled close icon as a composable
 * body.
 */
package adapters;

import android.os.Bundle;

import androidx.compose.material.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.inmobi.media.Mc;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BundleOrComposableFunction implements Function2 {
    public final int kind;

    public BundleOrComposableFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return Mc.a((Bundle) first, (String) second);
            default:
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // The low two bits of the changed flags decide whether the body runs; for example
                // 2 gives 2 & 3 == 2, so the first argument is false and the composer may skip,
                // while 0, 1 or 3 give true.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The trace start and end calls bracket the icon only while a trace is
                    // running, so nothing is recorded otherwise.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2137209307, intValue, -1, "com.lorrafen.lanvitec.ui.playable.ComposableSingletons$PlayableScreenKt.lambda$2137209307.<anonymous> (PlayableScreen.kt:117)");
                    }
                    IconKt.Icon_ww6aTOc(CloseKt.getClose(Icons.Filled.INSTANCE), null, null, 0L, composer, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the composer's group structure intact when the body is not
                    // re-run.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
