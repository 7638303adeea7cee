/*
 * A button that uses the roboto_regular font and, whenever value is assigned, shows that integer
 * formatted by NoteFormatter.
 */
package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.lorrafen.sudoku.R

class NumStyledButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
    }

    /**
     * Starts at -1 without touching the text; only assignments change the label.
     */
    var value = -1
        set(value) {
            field = value
            text = NoteFormatter.format(value)
        }
}
