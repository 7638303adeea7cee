/*
 * Forwards styled attribute data to the layout's saveAttributeDataForStyleable, passing the
 * caller's default style attribute and fixing the default style resource at 0.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class j {
   public static void b(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr) {
      layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, 0);
   }
}
