/*
 * Computes the pixel size for content in a container, chosen by a SizeSpec's resize type. Fill
 * returns the container size, and fixed converts the spec's width and height to pixels. Aspect
 * fits the spec's ratio inside the container. resolve is the extension entry point that
 * dispatches, and each create function can also be called directly. In fixed and aspect, any
 * missing spec dimension falls back to the matching container dimension.
 */
package com.chartboost.sdk.impl

object SizeResolver {
    /**
     * sizeSpec is unused here; the result is always the container size unchanged.
     */
    fun createFillSize(sizeSpec: SizeSpec, containerWidth: Int, containerHeight: Int) =
        Size(containerWidth, containerHeight)

    fun SizeSpec.resolve(densityProvider: DensityProvider, containerWidth: Int, containerHeight: Int) =
        when (resizeType) {
            SizeSpec.ResizeType.FILL -> {
                createFillSize(this, containerWidth, containerHeight)
            }
            SizeSpec.ResizeType.ASPECT -> {
                createAspectSize(this, densityProvider, containerWidth, containerHeight)
            }
            SizeSpec.ResizeType.FIXED -> {
                createFixedSize(this, densityProvider, containerWidth, containerHeight)
            }
        }

    fun createFixedSize(
        sizeSpec: SizeSpec,
        densityProvider: DensityProvider,
        containerWidth: Int,
        containerHeight: Int,
    ): Size {
        val width = sizeSpec.width?.toInt()?.let { densityProvider.toPixels(it) } ?: containerWidth
        val height = sizeSpec.height?.toInt()?.let { densityProvider.toPixels(it) } ?: containerHeight
        return Size(width, height)
    }

    // Fits the target aspect ratio inside the container bounds.
    fun createAspectSize(
        sizeSpec: SizeSpec,
        densityProvider: DensityProvider,
        containerWidth: Int,
        containerHeight: Int,
    ): Size {
        val targetWidth = sizeSpec.width?.toInt()?.let { densityProvider.toPixels(it) } ?: containerWidth
        val targetHeight = sizeSpec.height?.toInt()?.let { densityProvider.toPixels(it) } ?: containerHeight

        // A zero target dimension would give a zero or infinite ratio, so the container size is
        // returned instead.
        if (targetHeight == 0 || targetWidth == 0) return createFillSize(sizeSpec, containerWidth, containerHeight)

        val targetAspectRatio = targetWidth.toFloat() / targetHeight
        // With a zero container height this ratio is infinite or NaN, the comparison below is
        // false, and the else branch yields a width of 0.
        val containerAspectRatio = containerWidth.toFloat() / containerHeight

        // A target wider than the container keeps the container width and scales the height. For
        // example, 200x100 (ratio 2) in 300x300 gives 300x150, while 100x200 (ratio 0.5) gives
        // 150x300.
        val (finalWidth, finalHeight) = if (targetAspectRatio > containerAspectRatio) {
            val height = (containerWidth / targetAspectRatio).toInt()
            containerWidth to height
        } else {
            val width = (containerHeight * targetAspectRatio).toInt()
            width to containerHeight
        }
        return Size(finalWidth, finalHeight)
    }
}
