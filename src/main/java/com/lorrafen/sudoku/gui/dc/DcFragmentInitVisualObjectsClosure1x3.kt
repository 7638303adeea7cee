/*
 * Calendar day adapter that reads its state from DcFragment: the theme, which day is animating,
 * and whether any animation is running.
 */
package com.lorrafen.sudoku.gui.dc

import android.content.Context
import android.widget.Button
import theme.ColorTheme

internal class DcFragmentInitVisualObjectsClosure1x3(monthYear: String?, private val fragment: DcFragment, context: Context, dayActive: Int, weekNum: Int) : DaysMonthAdapter(context, dayActive, weekNum, monthYear) {
    override val colorTheme: ColorTheme
        get() = fragment.safetyColorTheme

    override fun isEnableCoinsStyle(dayBtn: Button): Boolean {
        // With no animating day, for example an empty string, every button gets the coin style.
        // Otherwise only the button whose tag equals that day is left out.
        return fragment.animationDayDate.isEmpty() || dayBtn.tag != fragment.animationDayDate
    }

    override fun isTouchAllow(): Boolean {
        // Touches are accepted only while the fragment reports no animation.
        return fragment.hasNoAnimation
    }

}
