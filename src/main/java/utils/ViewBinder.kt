package utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** View set-up shared by the game's sheets and screens. */
object ViewBinder {

    /** A bottom sheet opens fully expanded, so none of its rows starts hidden. */
    @JvmStatic
    fun setupSheetView(view: View) {
        (view.parent as? View)?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
    }

    /** Outside the default screen mode the content draws under the bars: keep it clear of them. */
    @JvmStatic
    fun adjustForScreenMode(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, v.paddingTop, bars.right, bars.bottom)
            insets
        }
    }
}
