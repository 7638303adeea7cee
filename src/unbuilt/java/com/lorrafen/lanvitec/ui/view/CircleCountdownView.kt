/*
 * Draws a countdown ring whose accent arc sweeps 360° minus the progress percentage of a full
 * turn. The centre shows either a tinted image or the remaining value as text. onSizeChanged
 * derives the ring inset, centre and inner image size from the width. setImage and updateProgress
 * change state and request a redraw with postInvalidate. The image is rescaled and tinted both
 * when it is set and when the size changes, so an image set before layout is drawn unscaled until
 * the first size change.
 */
package com.lorrafen.lanvitec.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import theme.ThemeColors

/**
 * A view showing countdown time as circle.
 */
internal class CircleCountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val accentColor = ThemeColors.accent()
    private val trackColor = ThemeColors.track()

    private val strokeWidth = 5f
    private val startAngle = 270f

    /**
     * Default centre before the first size change, replaced there by half the width and height.
     */
    private var centerX = 54f
    private var centerY = 54f

    private var ringInset = 0f
    private var padding = 0f

    private var imageSize = 0

    /**
     * Read as a percentage by drawRing. It starts at 100, which gives a zero accent sweep.
     */
    private var progress: Int = 100

    /**
     * Shown as text when no image is set. If it is 0 and no image is set, onDraw draws nothing.
     */
    private var remaining: Long = 0

    private var scaledImage: Bitmap? = null
    private var sourceImage: Bitmap? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
        color = trackColor
        style = Paint.Style.FILL
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
        color = accentColor
        style = Paint.Style.STROKE
        strokeWidth = this@CircleCountdownView.strokeWidth
    }

    private val arcBounds = RectF()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
        color = accentColor
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    init {
        // padding is the smallest of SIMPLE_PADDING and the four view paddings, so it is never
        // above 5 px. For example, paddings of 8 on every side give 5, and a left padding of 0
        // gives 0.
        padding = listOf(
            SIMPLE_PADDING,
            paddingLeft,
            paddingRight,
            paddingTop,
            paddingBottom
        )
            .minOrNull()?.toFloat() ?: 0f

        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun updateProgress(progress: Int, remaining: Long) {
        this.progress = progress
        this.remaining = remaining
        postInvalidate()
    }

    private fun drawRing(canvas: Canvas) {
        // Progress 100 gives 0°, 25 gives 360 − 90 = 270° and 0 gives a full circle, so the accent
        // arc grows as progress falls.
        val angle = 360f - (360 * progress) * .01f
        // The arc box is inset by padding plus ringInset on every side of a square whose side is
        // twice centerX.
        with(arcBounds) {
            set(
                padding + ringInset,
                padding + ringInset,
                centerX * 2 - padding - ringInset,
                centerX * 2 - padding - ringInset
            )
        }
        val trackLeft = 0f
        canvas.drawArc(arcBounds, trackLeft, 360f, false, trackPaint)
        // Canvas measures 270° at the top, and a positive sweep runs clockwise from there.
        canvas.drawArc(arcBounds, startAngle, angle, false, progressPaint)
    }

    private fun drawImage(canvas: Canvas, bitmap: Bitmap) {
        // Offsets are truncated to whole pixels so the bitmap's top-left corner lands on a pixel
        // boundary.
        canvas.drawBitmap(
            bitmap,
            (centerX - imageSize / 2).toInt().toFloat(),
            (centerY - imageSize / 2).toInt().toFloat(),
            bitmapPaint
        )
    }

    private fun drawCountdownText(canvas: Canvas) {
        val text = "$remaining"
        textPaint.textSize = imageSize.toFloat()
        val xPos = (measuredWidth / 2).toFloat()
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyphs on the view's middle.
        val yPos = ((measuredHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2)).toInt().toFloat()
        canvas.drawText(text, xPos, yPos, textPaint)
    }

    private fun tintBitmap(bitmap: Bitmap) {
        val paint = Paint().apply {
            // The accent colour is the multiplier and the added colour is 0, so each RGB channel
            // is scaled by the accent's channel and white pixels become the accent colour.
            colorFilter = LightingColorFilter(accentColor, 0)
        }
        with(Canvas(bitmap)) {
            // Draws the bitmap onto a canvas backed by that same bitmap, tinting it in place. A
            // Canvas can only wrap a mutable bitmap.
            drawBitmap(bitmap, 0f, 0f, paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = scaledImage
        // If both the image and the text are possible, the image is drawn and the text is not.
        if (remaining != 0L || bitmap != null) {
            drawRing(canvas)
            if (bitmap != null) {
                drawImage(canvas, bitmap)
            } else {
                drawCountdownText(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // ringInset is an eighth of the width inside the padding. With w = 108 and padding 5, it
        // is (108 − 10) × 0.25 / 2 = 12.25.
        ringInset = w.toFloat() - 2 * padding

        ringInset *= 0.25f
        ringInset /= 2

        centerX = w / 2f
        centerY = h / 2f

        // The image fills the radius left inside the ring: 54 − 5 − 12.25 = 36.75, truncated to
        // 36.
        imageSize = (centerX - padding - ringInset).toInt()

        with(sourceImage) {
            if (this != null && imageSize > 0) {
                scaledImage =
                    Bitmap.createScaledBitmap(
                        this,
                        imageSize,
                        imageSize,
                        true
                    )
                tintBitmap(scaledImage!!)
            }
        }
    }

    fun setImage(bitmap: Bitmap?) {
        // Before the first size change imageSize is 0, so the bitmap is kept unscaled and untinted
        // until onSizeChanged rescales sourceImage.
        if (bitmap != null && imageSize > 0) {
            sourceImage = bitmap
            scaledImage =
                Bitmap.createScaledBitmap(
                    bitmap,
                    imageSize,
                    imageSize,
                    true
                ).let { tintBitmap(it); it }
            // Reset only when the image is scaled here, which sets the accent sweep to 0 until
            // updateProgress is called.
            progress = 100
        } else {
            sourceImage = bitmap
            scaledImage = bitmap
        }
        postInvalidate()
    }

    @Suppress("Unused")
    private companion object {

        const val SIMPLE_PADDING = 5
    }
}
