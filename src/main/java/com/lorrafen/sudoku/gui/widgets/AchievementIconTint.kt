package com.lorrafen.sudoku.gui.widgets

import android.view.View
import com.lorrafen.sudoku.R
import utils.ThemeUtils

/** Achievement icons take the theme's primary colour. */
fun View.achievementIconTint(): Int = ThemeUtils.resolveColor(context, R.attr.colorPrimary)
