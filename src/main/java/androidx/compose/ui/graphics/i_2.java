/*
 * Forwards styled attribute data to the layout's saveAttributeDataForStyleable, fixing the default
 * style attribute at 0 and passing the caller's default style resource through.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class i_2 {
   public static void a(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleRes) {
      layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, 0, defStyleRes);
   }
}
