/*
 * Draws a divider along the bottom edge of each attached RecyclerView child, painted over the
 * items. Dividers span the parent's inner width when it clips to padding, or its full width
 * otherwise, and the last one can be left out.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.R
import kotlin.math.roundToInt

class MelraNoListDividerDecoration(
    context: Context,
    val showLastDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = AppCompatResources
        .getDrawable(context, R.drawable.eb_consent_list_divider)!!
    private val bounds = Rect()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        // With showLastDivider false the last attached child gets no divider; with no children
        // this gives -1 and the loop runs zero times.
        val childCount = when (showLastDivider) {
            true -> parent.childCount
            false -> parent.childCount - 1
        }

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps dividers with items that are moving. The divider's bottom
            // sits on the decorated bottom, so a bottom of 200 and a height of 2 draw it from 198
            // to 200.
            val bottom = bounds.bottom + child.translationY
                .roundToInt()
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }

        c.restore()
    }
}
