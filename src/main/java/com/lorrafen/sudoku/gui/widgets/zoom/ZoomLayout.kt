package com.lorrafen.sudoku.gui.widgets.zoom

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

/**
 * A layout that zooms its first child with two fingers, between [minScale] and [maxScale], while
 * zoom is allowed. Taps go to the touch handlers in turn, with the place on the child, until one
 * takes it.
 */
open class ZoomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnZoomListener {
        fun onScaleChanged(scale: Float)
        fun onZoomUpdated()
    }

    /** A tap at [x], [y] on the zoomed child. */
    class TapInfo(val x: Float, val y: Float)

    var minScale = 1f
    var maxScale = 2f
    var allowOverScale = false

    /** Where the zoomed child lies on this layout. */
    val selectedArea = RectF()

    private var allowZoom = true
    private var scale = 1f
    private val touchHandlers = ArrayList<(View, TapInfo) -> Boolean>()
    private val zoomListeners = ArrayList<OnZoomListener>()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            setScale(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = getChildAt(0) ?: return false
            val info = TapInfo((e.x - selectedArea.left) / scale, (e.y - selectedArea.top) / scale)
            return touchHandlers.any { it(child, info) }
        }
    })

    fun setAllowZoom(allow: Boolean) {
        allowZoom = allow
    }

    fun isZoomAllowed() = allowZoom

    fun getScale() = scale

    fun isZoomed() = scale > minScale

    fun addTouchHandler(handler: (View, TapInfo) -> Boolean) {
        touchHandlers.add(handler)
    }

    fun addZoomListener(listener: OnZoomListener) {
        zoomListeners.add(listener)
    }

    /** Back to the child's own size. */
    fun resetZoom(animate: Boolean) {
        val child = getChildAt(0) ?: return
        if (animate) {
            child.animate().scaleX(minScale).scaleY(minScale).withEndAction { refreshZoomedCell() }.start()
            scale = minScale
            updateArea(child)
            zoomListeners.forEach { it.onScaleChanged(scale) }
        } else {
            setScale(minScale, child.pivotX, child.pivotY)
        }
    }

    private fun setScale(value: Float, focusX: Float, focusY: Float) {
        val child = getChildAt(0) ?: return
        scale = if (allowOverScale) value else value.coerceIn(minScale, maxScale)
        child.pivotX = focusX - child.left
        child.pivotY = focusY - child.top
        child.scaleX = scale
        child.scaleY = scale
        updateArea(child)
        zoomListeners.forEach { it.onScaleChanged(scale) }
    }

    private fun updateArea(child: View) {
        val left = child.left + child.pivotX * (1 - scale)
        val top = child.top + child.pivotY * (1 - scale)
        selectedArea.set(left, top, left + child.width * scale, top + child.height * scale)
    }

    /** The zoomed cell follows the zoom; subclasses place it. */
    open fun refreshZoomedCell() {
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        getChildAt(0)?.let { updateArea(it) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        allowZoom && (ev.pointerCount > 1 || isZoomed())

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!allowZoom) return false
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        return true
    }
}
