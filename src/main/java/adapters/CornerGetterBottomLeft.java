/*
 * Fetches the bottom-left rounded corner from the given window insets; the platform returns null
 * when there is none.
 */
package adapters;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class CornerGetterBottomLeft {
    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }
}
