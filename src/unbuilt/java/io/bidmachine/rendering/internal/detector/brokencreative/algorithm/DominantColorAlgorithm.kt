/*
 * Measures how much of the bitmap is covered by its most common exact ARGB color and flags it as
 * broken when that share reaches the threshold. Rows are read one at a time into a reused buffer.
 * Above 0.5 a majority vote finds the only possible winner; otherwise all colors are counted in a
 * map.
 */
package io.bidmachine.rendering.internal.detector.brokencreative.algorithm

import android.graphics.Bitmap
import io.bidmachine.rendering.model.DetectorConfig

internal class DominantColorAlgorithm(
    config: DetectorConfig
) : BrokenCreativeAlgorithm(config) {

    override fun detect(image: Bitmap): Boolean {
        val threshold = threshold
        val yRange = 0 until image.height
        val xRange = 0 until image.width
        val totalPixels = (xRange.count() * yRange.count()).toFloat()
        var line = IntArray(image.width)

        // Only a color holding more than half of the pixels is sure to survive the vote, so this
        // path is valid only for thresholds above 0.5.
        val normalizedCount: Float = if (threshold > 0.5f) {
            // Boyer-Moore majority vote, O(1) memory
            var candidate = 0
            var votes = 0

            for (y in yRange) {
                image.getPixels(line, 0, image.width, 0, y, image.width, 1)
                for (x in xRange) {
                    val color = line[x]
                    if (votes == 0) {
                        candidate = color; votes = 1
                    } else {
                        votes += if (color == candidate) 1 else -1
                    }
                }
            }

            // Majority vote requires count > N/2
            if (votes < (2 * threshold - 1) * totalPixels) {
                // A color with c of N pixels ends with at least 2c − N votes, so with N = 100 and
                // threshold 0.8, fewer than 60 votes rule out every color and the share is
                // reported as 0.
                0F
            } else {
                // The leftover vote count is not the candidate's real frequency, so a second pass
                // counts it exactly.
                var candidateCount = 0
                for (y in yRange) {
                    image.getPixels(line, 0, image.width, 0, y, image.width, 1)
                    for (x in xRange) {
                        if (line[x] == candidate) candidateCount++
                    }
                }

                candidateCount / totalPixels
            }
        } else {
            val colorCount = hashMapOf<Int, Int>()

            for (y in yRange) {
                image.getPixels(line, 0, image.width, 0, y, image.width, 1)
                for (x in xRange) {
                    val color = line[x]
                    colorCount[color] = (colorCount[color] ?: 0) + 1
                }
            }

            (colorCount.values.maxOrNull() ?: 0).toFloat() / totalPixels
        }

        return (normalizedCount >= threshold).also { isBroken ->
            report(normalizedCount, isBroken)
        }
    }
}
