/*
 * Adds rewarded-hint ads and number-button geometry to the base control panel. Rewarded hints are
 * offered only in classic games when the ad placement is available, and a watched ad is reported
 * to analytics. The other methods expose button sizes and on-screen rectangles and toggle the
 * controls container.
 */
package com.lorrafen.sudoku.gui.widgets

import ads.AdsManager
import analytics.Analytics
import analytics.AnalyticsPlacement
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.lorrafen.sudoku.R
import screen.isLandscapeOrientation
import kotlin.math.roundToInt

class ControlPanelView(context: Context?, attrs: AttributeSet?) :
    BaseControlPanelView(context, attrs) {
    override fun canShowRewardedVideo(): Boolean {
        return mGame.getGameType() == model.Game.TYPE_CLASSIC && AdsManager.getInstance()
            .isRewardedAvailable("rewarded_hint")
    }

    fun getNumControlsHeight(): Int {
        // Reads the inner number view of the first button, so the value is meaningful only after a
        // measure pass.
        return findViewById<BoardNumButton>(R.id.num_1).findViewById<View>(R.id.num).measuredHeight
    }

    fun getNumViewRect(num: Int): Rect {
        // Values outside 1 to 9 fall back to the first button's id.
        val id = when (num) {
            1 -> R.id.num_1
            2 -> R.id.num_2
            3 -> R.id.num_3
            4 -> R.id.num_5
            5 -> R.id.num_6
            6 -> R.id.num_7
            7 -> R.id.num_9
            8 -> R.id.num_10
            9 -> R.id.num_11
            else -> R.id.num_1
        }
        var result = Rect()
        if (isLandscape()) {
            findViewById<BoardNumButton>(id).getGlobalVisibleRect(result)
        } else {
            // In portrait only the inner number view is measured, and the result is then widened
            // equally on both sides to a square, e.g. 80 wide and 100 high gives an offset of 10
            // and a rect 100 wide.
            findViewById<BoardNumButton>(id).findViewById<View>(R.id.num)
                .getGlobalVisibleRect(result)
            val widthToHeight = result.height() - result.width()
            val offsetX = widthToHeight / 2f
            result = Rect(
                (result.left - offsetX).roundToInt(),
                result.top,
                (result.right + offsetX).roundToInt(),
                result.bottom
            )
        }
        return result
    }

    fun setControlButtonsVisibility(visible: Boolean) {
        val controls = findViewById<View>(R.id.controlsContainer)
        if (controls != null) {
            // INVISIBLE rather than GONE keeps the container's space, so the surrounding layout
            // does not shift.
            controls.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        }
    }

    override fun watchRewardedVideo(): Boolean {
        val watched = AdsManager.getInstance()
            .showRewarded("rewarded_hint", mGame.getLevelId())
        // Both analytics events are logged only when showRewarded reports success.
        if (watched) {
            ControlPanelAnalytics.logEvent(
                Analytics.g_hint_rewarded_watch,
                mGame.getHintsUsed(),
                mGame,
                "ad"
            )
            Analytics.logRewardedVideo(AnalyticsPlacement.rewardedVideo_hint.name)
        }
        return watched
    }

    private fun isLandscape(): Boolean {
        return this.context.isLandscapeOrientation()
    }
}
