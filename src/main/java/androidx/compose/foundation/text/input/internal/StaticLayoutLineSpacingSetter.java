/*
 * Forwards a flag to a static layout builder that turns line spacing from fallback fonts on or
 * off.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.StaticLayout;

public final class StaticLayoutLineSpacingSetter {
    public static void setLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }
}
