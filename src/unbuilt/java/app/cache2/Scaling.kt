/*
 * Works out a scale factor from a source size to a target size by choosing between the width ratio
 * and the height ratio.
 */
package app.cache2

import androidx.annotation.Px

import app.size.ScaleType

internal object Scaling {

    fun scaleFactor(
        @Px srcWidth: Int,
        @Px srcHeight: Int,
        @Px dstWidth: Int,
        @Px dstHeight: Int,
        scaleType: ScaleType,
    ): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight

        // For example, scaling 200x100 into 100x100 gives ratios of 0.5 and 1.0, so MAX returns
        // 1.0 and MIN returns 0.5.
        return when (scaleType) {
            ScaleType.MAX -> Math.max(widthPercent, heightPercent)
            ScaleType.MIN -> Math.min(widthPercent, heightPercent)
        }
    }
}
