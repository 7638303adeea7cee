/*
 * Sets the passed layout params' display cutout mode to the default, changing that object in
 * place.
 */
package adapters;

import android.view.WindowManager;

public final class CutoutModeSetter {
    public static void setDefaultCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }
}
