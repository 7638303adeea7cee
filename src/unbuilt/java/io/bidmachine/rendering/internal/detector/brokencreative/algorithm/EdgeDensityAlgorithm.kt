package io.bidmachine.rendering.internal.detector.brokencreative.algorithm

import android.graphics.Bitmap
import io.bidmachine.rendering.model.DetectorConfig
import io.bidmachine.util.blue
import io.bidmachine.util.green
import io.bidmachine.util.red
import kotlin.math.sqrt

internal class EdgeDensityAlgorithm(
    config: DetectorConfig
) : BrokenCreativeAlgorithm(config) {

    private companion object {
        private const val EDGE_THRESHOLD = 0.2

        private fun colorDistance(color1: Int, color2: Int): Float {
            val dr = color1.red() - color2.red()
            val dg = color1.green() - color2.green()
            val db = color1.blue() - color2.blue()
            return sqrt(dr * dr + dg * dg + db * db)
        }
    }

    /**
     * Returns null when the image has no interior pixels, which happens when either side is
     * shorter than 3.
     */
    override fun detect(image: Bitmap): Boolean? {
        val threshold = threshold
        val yRange = 1 until image.height - 1
        val xRange = 1 until image.width - 1
        // Border rows and columns are skipped because each pixel needs all four neighbours.
        val numPixels = xRange.count() * yRange.count()
        val normalizedCount: Float? = if (numPixels > 0) {
            var line = IntArray(image.width)
            // Reuse up (previous row) and down (current row computing) in a single FloatArray
            var verticalBuffer = FloatArray(image.width)
            // For 100 interior pixels and a threshold of 0.3, the scan stops at the 31st edge.
            val maxEdges = numPixels * threshold
            var numEdgePixels = 0
            var limitReached = false

            seekLoop@ for (y in yRange) {
                image.getPixels(line, 0, image.width, 0, y, image.width, 1)
                var cachedLeft: Float? = null // Holds left neighbour distance for the current pixel

                for (x in xRange) {
                    val pixel = line[x].normalize()
                    val up = image.getPixel(x, y - 1).normalize()
                    val down = image.getPixel(x, y + 1).normalize()
                    // The first interior row has no cached value, so its up distance is computed
                    // directly. Later rows reuse the previous row's down distance.
                    val upDist = if (y == 1) colorDistance(pixel, up) else verticalBuffer[x]
                    verticalBuffer[x] = colorDistance(pixel, down)
                    val verticalMagnitude = upDist + verticalBuffer[x]

                    val isEdge = if (verticalMagnitude > EDGE_THRESHOLD) {
                        cachedLeft = null
                        true // Vertical edge hit, skip horizontal computation
                    } else {
                        val left = image.getPixel(x - 1, y).normalize()
                        val right = image.getPixel(x + 1, y).normalize()
                        // Reuse the right neighbour distance from the previous iteration as the left distance
                        val leftMagnitude = cachedLeft ?: colorDistance(pixel, left)
                        cachedLeft = colorDistance(pixel, right)
                        val horizontalMagnitude = leftMagnitude + cachedLeft
                        horizontalMagnitude > EDGE_THRESHOLD
                    }

                    if (isEdge && ++numEdgePixels > maxEdges) {
                        // Once the edge limit is exceeded, the scan stops and the maximum value 1 is reported.
                        // In other cases, the reported result value is equal to the detection percentage.
                        limitReached = true
                        break@seekLoop
                    }
                }
            }

            if (limitReached) 1f else numEdgePixels / numPixels.toFloat()
        } else null

        // Few edges suggest a blank or flat image. A reported value of 1 always yields false here.
        val isBroken = normalizedCount?.let { it <= threshold }
        report(normalizedCount, isBroken)
        return isBroken
    }
}
