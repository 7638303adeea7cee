package utils

import android.content.Context
import android.view.Window
import androidx.annotation.AttrRes

/** A dialog's window draws under the system bars, as the screens do. */
fun Window.makeEdgeToEdge() = WindowUtils.applyFlags(this)

/** The resource an attribute of the theme points at, e.g. a dialog theme. */
fun Context.resolveThemeAttr(@AttrRes attr: Int): Int = ThemeUtils.getAttrRes(this, attr)

/** Calls [onChange] with each progress the user sets on the seek bar. */
fun android.widget.SeekBar.bindProgress(onChange: (Int) -> Unit) = setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) onChange(progress)
    }

    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {}

    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {}
})
