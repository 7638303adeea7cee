/*
 * A no-argument function with two branches. Kind 0 delegates to the decorator node's static a
 * helper. Any other kind reads the default display's current mode through the display manager of
 * the target's context and reports its physical size.
 */
package androidx.compose.foundation.text.input.internal;

import android.hardware.display.DisplayManager;
import android.view.Display;

import dz.Function0;

import app.analytics.params.ScreenResolutionParams;

public final class DisplaySizeSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DisplaySizeSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Integer num;
        Display.Mode mode;
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.a((TextFieldDecoratorModifierNode) this.target);
            default:
                // Physical resolution of the default display as "WIDTHxHEIGHT"
                Display display = ((ScreenResolutionParams) this.target).context.getSystemService(DisplayManager.class).getDisplay(0);
                Integer height = null;
                // Width and height are read separately, each guarded against a null display or
                // mode, so a missing value becomes null instead of throwing.
                if (display != null && (mode = display.getMode()) != null) {
                    num = mode.getPhysicalWidth();
                } else {
                    num = null;
                }
                if (display != null) {
                    Display.Mode mode2 = display.getMode();
                    if (mode2 != null) {
                        height = mode2.getPhysicalHeight();
                    }
                }
                // Concatenation prints null for a missing value. For example, 1080 and 2400 give
                // 1080x2400, while no display gives nullxnull.
                return num + "x" + height;
        }
    }
}
