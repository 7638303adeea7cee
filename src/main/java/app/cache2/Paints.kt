/*
 * Shares one Paint that has anti-aliasing and bitmap filtering turned on.
 */
package app.cache2

import android.graphics.Paint

internal object Paints {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
