/*
 * Provides a ConstraintLayout base whose background is a rounded rectangle drawable. The drawable
 * is styled once at construction and can later be changed through its corner radius or switched on
 * and off. Density conversions go to the injected provider, and every touch event is passed to
 * DetectTouchUtils before normal dispatch.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal abstract class RoundedCornerLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val backgroundDrawable: GradientDrawable = GradientDrawable(),
    private val densityProvider: DensityProvider = DefaultDensityProvider(
        context
    )
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // This runs during construction, so subclasses start with the styled drawable already set
        // as their background.
        applyStyle()
    }

    companion object {
        val RATIO = 5.0 / 7.0
    }

    private fun applyStyle() {
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        // The radius is in pixels, and setCornerRadius replaces it with a value from the caller.
        backgroundDrawable.cornerRadius = 16f
        backgroundDrawable.setColor(0xFF171C26.toInt())
        setBackgroundColor(Color.TRANSPARENT)
        setBackground(backgroundDrawable)
    }

    fun setCornerRadius(radius: Int) {
        backgroundDrawable.cornerRadius = radius.toFloat()
    }

    fun setBackgroundEnabled(enabled: Boolean) {
        // Disabling clears the background but keeps the drawable, so enabling it again restores
        // the same shape, color and radius.
        setBackground(if (enabled) backgroundDrawable else null)
    }

    fun dpToPx(i: Int): Int {
        return densityProvider.dpToPx(i)
    }

    fun dpToPx(d: Double): Int {
        return densityProvider.dpToPx(d)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.chartboost", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Unreachable branch; measurement always falls through to the default
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
