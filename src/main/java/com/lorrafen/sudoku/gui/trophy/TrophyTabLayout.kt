/*
 * A TabLayout whose tabs each use the trophy_tab_item layout. The layout's text1 view takes the
 * theme's trophy tab appearance and the current tab colors. Changing the colors later is also
 * pushed into custom views that already exist.
 */
package com.lorrafen.sudoku.gui.trophy

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.lorrafen.sudoku.R
import com.google.android.material.tabs.TabLayout
import utils.ThemeUtils

class TrophyTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    override fun setTabTextColors(textColor: ColorStateList?) {
        // The loop recolors each tab's custom text view so tabs created before this call pick up
        // the new colors too.
        super.setTabTextColors(textColor)

        (0 until tabCount).forEach { index ->
            val tab = getTabAt(index)
            (tab?.customView?.findViewById<View>(android.R.id.text1) as? AppCompatTextView)?.setTextColor(textColor)
        }
    }

    override fun newTab(): TabLayout.Tab {
        return super.newTab().apply {
            // The layout must hold an AppCompatTextView with id text1, or the unchecked cast below
            // throws.
            setCustomView(R.layout.trophy_tab_item)
            (customView?.findViewById<View>(android.R.id.text1) as AppCompatTextView).apply {
                val appearance = ThemeUtils.getAttrRes(context, R.attr.trophyRoomTabLayout)
                TextViewCompat.setTextAppearance(this, appearance)
                // The color is set after the text appearance so the tab colors override any color
                // the appearance carries.
                setTextColor(tabTextColors)
            }
        }
    }
}
