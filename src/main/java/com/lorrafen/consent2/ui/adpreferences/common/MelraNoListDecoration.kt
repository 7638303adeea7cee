/*
 * Rounds runs of adjacent card-type rows in a RecyclerView as one card and draws dividers inside
 * each run. getRoundMode checks the view types of the holders just before and after a child's
 * adapter position. onDraw applies the result to the child's outline, and onDrawOver puts the
 * divider under each card that has another card below it.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.unity3d.player.R
import melrano.RoundMode
import melrano.RoundOutlineProvider
import kotlin.math.roundToInt

/**
 * List decoration for ad preferences items.
 */
internal class MelraNoListDecoration(
    context: Context,
    private val cornerRadius: Float = context.resources.getDimension(R.dimen.eb_consent_melraNo_cardCornerRadius),
    private val cardViewTypes: Set<Int>
) : RecyclerView.ItemDecoration() {

    /**
     * The drawable is loaded once, and the !! throws at construction if the resource resolves to
     * null.
     */
    private val divider = AppCompatResources.getDrawable(context, R.drawable.eb_consent_list_divider)!!

    /**
     * Calculates desired [RoundMode] for selected child [View].
     */
    private fun getRoundMode(parent: RecyclerView, item: View): RoundMode {
        var roundMode = RoundMode.NONE
        val holder = parent.getChildViewHolder(item)
        val viewType = holder.itemViewType
        // If no holder is found at a neighbouring position, the result is null, which isCard
        // treats as a non-card.
        val top =
            parent.findViewHolderForAdapterPosition(holder.bindingAdapterPosition - 1)?.itemViewType
        val bottom =
            parent.findViewHolderForAdapterPosition(holder.bindingAdapterPosition + 1)?.itemViewType

        if (cardViewTypes.contains(viewType)) {
            // For example, cards at positions 2, 3 and 4 with non-cards around them get TOP, NONE
            // and BOTTOM, and a lone card gets ALL.
            roundMode = when {
                !isCard(top) && !isCard(bottom) -> RoundMode.ALL
                isCard(top) && !isCard(bottom) -> RoundMode.BOTTOM
                !isCard(top) && isCard(bottom) -> RoundMode.TOP
                else -> RoundMode.NONE
            }
        }
        return roundMode
    }

    /**
     * Returns `true` if provided [viewType] should be displayed with card decoration.
     */
    private fun isCard(viewType: Int?): Boolean = viewType != null && cardViewTypes.contains(viewType)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val roundMode = getRoundMode(parent, child)

            // If the child already has a RoundOutlineProvider with a different mode, only the mode
            // changes, and the outline is invalidated so the new corners are drawn.
            val outlineProvider = child.outlineProvider
            if (outlineProvider is RoundOutlineProvider && outlineProvider.roundMode != roundMode) {
                outlineProvider.roundMode = roundMode
                child.invalidateOutline()
            } else {
                child.outlineProvider = RoundOutlineProvider(roundMode, cornerRadius)
                child.clipToOutline = true
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val padding = Rect()
        divider.getPadding(padding)

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val viewType = parent.getChildViewHolder(child).itemViewType
            val roundMode = getRoundMode(parent, child)

            if (cardViewTypes.contains(viewType)) {
                // Only a card with another card below it (NONE or TOP) gets a divider, so the last
                // card of a run has none.
                if (roundMode == RoundMode.NONE || roundMode == RoundMode.TOP) {
                    val bounds = Rect()
                    parent.getDecoratedBoundsWithMargins(child, bounds)

                    val left = child.left + padding.left
                    val right = child.right
                    // The divider lies on the bottom edge of the decorated bounds and is offset by
                    // translationY so it moves with item animations; its top sits one intrinsic
                    // height above that edge.
                    val bottom = bounds.bottom + child.translationY.roundToInt()
                    val top = bottom - divider.intrinsicHeight

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        }
        canvas.restore()
    }
}
