package imaging

import android.content.Context
import android.graphics.Bitmap

/** A soft background from a screen capture: scaled down and back up, which blurs it. */
object BlurUtils {
    private const val FACTOR = 8

    @JvmStatic
    fun blur(bitmap: Bitmap, @Suppress("UNUSED_PARAMETER") context: Context): Bitmap {
        val small = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width / FACTOR).coerceAtLeast(1), (bitmap.height / FACTOR).coerceAtLeast(1), true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
