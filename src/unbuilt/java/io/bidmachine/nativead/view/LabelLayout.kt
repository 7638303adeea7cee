/*
 * A FrameLayout that builds sized ImageViews for label bitmaps. It passes every touch event it
 * dispatches to the SafeDK touch detector before normal dispatch. The label images carry
 * LinearLayout parameters, so they suit a LinearLayout parent rather than this frame directly.
 */
package io.bidmachine.nativead.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import io.bidmachine.LabelData
import io.bidmachine.util.ContextUtils

/** Layout that holds label images. */
class LabelLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Label width and height arrive in dp and are converted to pixels here. leftSpace and
     * rightSpace are applied as horizontal margins without conversion, so callers pass them in
     * pixels already.
     */
    fun createLabelImage(data: LabelData, leftSpace: Int, rightSpace: Int): ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageBitmap(data.image)

            val widthPx = ContextUtils.dpToPx(context, data.widthDp)
            val heightPx = ContextUtils.dpToPx(context, data.heightDp)

            layoutParams = LinearLayout.LayoutParams(widthPx, heightPx).apply {
                setMargins(leftSpace, 0, rightSpace, 0)
            }
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // The detector call comes before super, so the event is reported whether or not a child
        // consumes it.
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
