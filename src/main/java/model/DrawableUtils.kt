package model

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** Drawables drawn once into a bitmap. */
object DrawableUtils {
    /** [drawable] as a bitmap [factor] times its own size (at least one pixel). */
    @JvmStatic
    fun scale(resources: Resources, drawable: Drawable, factor: Int): Drawable {
        val width = maxOf(1, drawable.intrinsicWidth * factor)
        val height = maxOf(1, drawable.intrinsicHeight * factor)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDrawable(resources, bitmap)
    }
}
