/*
 * Shows an icon and coloured text describing a game target. Assigning gameTarget maps ROW, COLUMN
 * and BLOCK to indexes 0–2 and uses that index to pick the icon theme attribute and text resource,
 * which are bound into the layout inflated at construction. Any other target leaves the views
 * showing whatever they last displayed.
 */
package com.lorrafen.sudoku.gui.gameplay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.R.id as ViewIds
import model.GameTarget
import resources.GameTargetResources
import utils.ThemeUtils
import utils.ViewBinder

class GameTargetInfoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Keyed by view id and filled lazily by findCachedView, so each child is looked up once.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The ROW initializer does not run the setter, so nothing is bound until gameTarget is first
     * assigned.
     */
    var gameTarget: GameTarget = GameTarget.ROW
        set(value) {
            field = value
            val index = when (value) {
                GameTarget.ROW -> 0
                GameTarget.COLUMN -> 1
                GameTarget.BLOCK -> 2
                else -> -1
            }
            // For example, BLOCK gives index 2, which selects the third entry of both iconAttrs
            // and textIds.
            if (index >= 0) {
                val iconAttr = GameTargetResources.iconAttrs()[index]
                val iconId = ThemeUtils.resolveAttr(context, iconAttr)

                val image = findCachedView<ImageView>(ViewIds.infoImage)
                image.setImageDrawable(AppCompatResources.getDrawable(context, iconId))

                val infoText = findCachedView<TextView>(ViewIds.infoText)
                val text = context.resources.getString(GameTargetResources.textIds()[index])
                // The text is coloured with a single colour resolved from the gameTargetInfoBlueFg
                // theme attribute.
                ViewBinder.bindTextWithColors(
                    infoText,
                    text,
                    intArrayOf(ThemeUtils.resolveAttr(context, R.attr.gameTargetInfoBlueFg))
                )
            }
        }

    init {
        // Inflating in init puts the children in place before any setter call looks them up.
        LayoutInflater.from(context).inflate(R.layout.game_target_info_view, this, true)
    }

    /**
     * The cast is unchecked, so the caller's type argument must match the view found for that id.
     */
    private fun <T : View> findCachedView(id: Int): T =
        viewCache.getOrPut(id) { findViewById(id) } as T
}
