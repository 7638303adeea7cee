/*
 * A predicate that is true only for sizes above zero; fixCloseBtnPosition uses it to skip zero
 * cutout insets.
 */
package com.lorrafen.minigames

internal object PositiveSizeCheck : (Int) -> Boolean {

    override fun invoke(sizePx: Int): Boolean {
        return sizePx > 0
    }
}
