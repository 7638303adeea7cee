/*
 * Fetches the bottom-right rounded corner from the given window insets; the platform returns null
 * when there is none.
 */
package adapters;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class CornerGetterBottomRight {
    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }
}
