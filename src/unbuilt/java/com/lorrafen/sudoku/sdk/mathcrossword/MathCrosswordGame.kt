package com.lorrafen.sudoku.sdk.mathcrossword

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Common entity within game process
 */
@Parcelize
data class MathCrosswordGame(
    val url: String,
    var state: Int
) : Parcelable
