/*
 * Shows one achievement row: assigning an achievement binds its icon, icon tint, task text and
 * progress into an inflated layout, and assigning null hides the row.
 */
package com.lorrafen.sudoku.gui.widgets

import achievementviews.bindAchievementIcon
import achievementviews.bindAchievementProgress
import achievementviews.bindAchievementTask
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.databinding.LayoutBlockAchievementItemBinding

class AchievementBlockItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached, so the layout's children become this view's
     * own children.
     */
    private val binding: LayoutBlockAchievementItemBinding =
        LayoutBlockAchievementItemBinding.inflate(LayoutInflater.from(context), this, true)

    var achievement: Achievement? = null
        set(value) {
            field = value

            // Stays GONE unless a non-null achievement is bound, so clearing the slot collapses
            // the row out of the layout.
            var visibility = View.GONE
            if (value != null) {
                binding.icon.bindAchievementIcon(value)
                binding.icon.setColorFilter(achievementIconTint())
                binding.task.bindAchievementTask(value)
                bindAchievementProgress(value, binding.progress, binding.target)
                visibility = View.VISIBLE

            }

            setVisibility(visibility)
            invalidate()
        }
}
