package views

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import ui.inflate

object ViewInflater {
    @JvmStatic
    fun inflate(context: Context, @LayoutRes layout: Int): View = context.inflate(layout)
}
