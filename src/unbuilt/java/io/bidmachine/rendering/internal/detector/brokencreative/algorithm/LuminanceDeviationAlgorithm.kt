/*
 * Flags the bitmap as broken when its pixel brightness barely varies. One row-by-row pass
 * accumulates BT.601 luma sums and sums of squares, and the standard deviation derived from them
 * is compared with the threshold and reported.
 */
package io.bidmachine.rendering.internal.detector.brokencreative.algorithm

import android.graphics.Bitmap
import io.bidmachine.rendering.model.DetectorConfig
import io.bidmachine.util.blue
import io.bidmachine.util.green
import io.bidmachine.util.red
import kotlin.math.sqrt

internal class LuminanceDeviationAlgorithm(
    config: DetectorConfig
) : BrokenCreativeAlgorithm(config) {

    override fun detect(image: Bitmap): Boolean {
        val yRange = 0 until image.height
        val xRange = 0 until image.width
        val totalPixels = xRange.count() * yRange.count()
        var sumY = 0.0
        var sumYSq = 0.0
        var line = IntArray(image.width)

        for (y in yRange) {
            image.getPixels(line, 0, image.width, 0, y, image.width, 1)
            for (x in xRange) {
                val pixel = line[x]
                // Perceptual luminance (ITU-R BT.601)
                val yVal = (0.299f * pixel.red() + 0.587f * pixel.green() + 0.114f * pixel.blue())
                sumY += yVal
                sumYSq += yVal * yVal
            }
        }

        val mean = sumY / totalPixels
        val variance = (sumYSq / totalPixels) - (mean * mean)
        // Mean of squares minus squared mean can dip below zero from rounding, so negatives are
        // clamped to 0; a flat image gives 0.
        val stdDev = sqrt(variance.takeUnless { it < 0.0 } ?: 0.0).toFloat()

        return (stdDev <= threshold).also { hit ->
            report(stdDev, hit)
        }
    }
}
