/*
 * Shows an enlarged notes panel over one board cell on a zoomable layout and keeps it in step with
 * the game. setUp loads the fade animations, stores the game, board and panel, sets the scale
 * range and subscribes to game events. Touch handlers then place values and open the panel for the
 * tapped cell. showCell decides whether the panel may appear, positions it from the board's cell
 * metrics and current scale, and records which cell is open; opening and closing send analytics
 * events, with note changes counted in between. setUp must run before any event or tap, since most
 * members dereference its fields with !!.
 */
package com.lorrafen.sudoku.gui.widgets.zoom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.math.MathUtils
import controller.GameController
import controller.GameListener
import model.BoardSize
import model.Cell
import model.Game
import model.GameState
import model.Mistake
import com.lorrafen.sudoku.gui.widgets.SudokuBoardView
import settings.GameSettings
import analytics.Analytics
import analytics.AnalyticsParams
import listener.AnimationEndListener
import listener.ZoomLayoutListener
import kotlin.math.abs

class SudokuZoomLayout : ZoomLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val gameSettings = GameSettings(context)
    private val zoomListener: ZoomLayout.OnZoomListener = ZoomLayoutListener(this)

    /**
     * These stay null until setUp assigns them.
     */
    private var game: Game? = null
    private var board: SudokuBoardView? = null
    private var zoomedCell: ZoomedCellView? = null

    private var fadeInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null

    /**
     * The cell whose panel is open, not the game's selection; it is cleared when the panel hides.
     */
    private var selectedCell: Cell? = null
    /**
     * Timer and note counters for the open cell, reset on each open and reported on close.
     */
    private var startTime: Long = 0
    private var notesFilled = 0
    private var notesAmount = 0

    init {
        disableZoom()
    }

    /**
     * Only when the parent allows zoom does a tap notify the settings and go to the board, whose
     * placeValueAt result becomes the handler's result; otherwise the tap is reported unhandled.
     */
    private fun handleBoardTap(board: SudokuBoardView, info: TapInfo): Boolean {
        return if (isZoomAllowed()) {
            gameSettings.onTap()
            return board.placeValueAt(info.x.toInt(), info.y.toInt())
        } else {
            false
        }
    }

    /**
     * Always reports the tap as handled, whether or not a panel appears.
     */
    private fun handleZoomInfo(info: TapInfo): Boolean {
        showCellAt(info)
        return true
    }

    /**
     * For example, a cell holding 5, a given cell, or any cell on a smaller board never gets the
     * panel.
     */
    private fun canZoomCell(cell: Cell): Boolean {
        return game!!.boardSize == BoardSize._16x16
                && game!!.isAdvancedMode
                && !game!!.isCompleted && isEditableEmpty(cell)
    }

    private fun isEditableEmpty(cell: Cell): Boolean {
        return cell.isEditable && cell.value == 0
    }

    /**
     * Without animation, the current scale is pushed to the zoom listener before the reset.
     */
    fun updateZoom(animate: Boolean) {
        if (isZoomed()) {
            if (!animate) {
                zoomListener.onScaleChanged(getScale())
            }
            resetZoom(animate)
        }
    }

    /**
     * With animation the panel turns INVISIBLE only when the fade-out ends, but the selection is
     * cleared at once, sending the zoom-off event.
     */
    private fun hideZoomedCell(animate: Boolean) {
        if (animate) {
            fadeOutAnimation!!.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation) {
                    zoomedCell!!.visibility = View.INVISIBLE
                }
            })
            zoomedCell!!.startAnimation(fadeOutAnimation)
        } else {
            zoomedCell!!.visibility = View.INVISIBLE
        }
        setSelectedCell(null)
    }

    /**
     * Counts each change as the absolute difference from the last count: 3 candidates becoming 5
     * adds 2 and sets the baseline to 5, while one add and one remove between calls adds 0.
     */
    private fun updateNoteCount() {
        //Track only add/remove
        val selectedCell = selectedCell!!
        val filledCandidates = selectedCell.notes.candidates.size
        notesFilled += abs(notesAmount - filledCandidates)
        notesAmount = filledCandidates
    }

    fun setUp(
        gameController: GameController,
        board: SudokuBoardView,
        zoomedCell: ZoomedCellView
    ) {

        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)?.apply {
            duration = 200
        }

        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)?.apply {
            duration = 250
        }

        game = gameController.game
        this.board = board
        this.zoomedCell = zoomedCell

        // Scale runs from 1x to 2x with no overscale.
        minScale = 1f
        maxScale = 2.0f
        allowOverScale = false

        gameController.addListener(object : GameListener {

            // A visible panel whose cell still qualifies is refreshed without a fade; any other
            // case goes through showCell with animation, which opens or hides it.
            override fun onGameCellsChanged(cell: Cell?, animate: Boolean) {
                if (zoomedCell.visibility == View.VISIBLE) {
                    if (canZoomCell(cell!!)) {
                        showCell(cell, false)
                    } else {
                        showCell(cell, true)
                    }
                } else {
                    showCell(cell, true)
                }

                if (isZoomed()) {
                    zoomListener.onZoomUpdated()
                }
            }

            // A new board drops any zoom at once.
            override fun onGameBoardChanged() {
                resetZoom(false)
            }

            // Only a pause suppresses animation; on completion canZoomCell fails, so the panel
            // hides before the zoom resets.
            override fun onGameStateChanged(gameState: GameState) {
                showCell(game?.selectedCell, gameState != GameState.PAUSED)
                if (GameState.COMPLETED == gameState) {
                    resetZoom(true)
                }
            }

            override fun onGameCellSelected(selectedCell: Cell) {
            }

            override fun onGameModeChanged(advancedMode: Boolean, mode: Int) {
                showCell(game?.selectedCell, true)
            }

            override fun onGameWrongAction(cell: Cell?, mistake: Mistake?) {
            }
        })

        addTouchHandler { _, m -> handleBoardTap(board, m) }

        addTouchHandler { _, m -> handleZoomInfo(m) }

        addZoomListener(zoomListener)
    }

    /**
     * Closing sends notes changed and whole seconds open, e.g. opened at 10000 ms and closed at
     * 13500 ms gives 3. A new cell restarts the timer and takes its current candidate count as the
     * baseline.
     */
    private fun setSelectedCell(selectedCell: Cell?) {
        if (this.selectedCell != null) {
            Analytics.cell_zoom_off.send { b ->
                b.putInt(AnalyticsParams.notes_filled, notesFilled)
                        .putLong(AnalyticsParams.time_s, (System.currentTimeMillis() - startTime) / 1000)
            }
        }
        this.selectedCell = selectedCell
        if (selectedCell != null) {
            startTime = System.currentTimeMillis()
            notesFilled = 0
            notesAmount = this.selectedCell!!.notes.candidates.size
            Analytics.cell_zoom_on.send { b -> b.putInt(AnalyticsParams.notes_amount, notesAmount) }
        }
    }

    private fun bindCellData(cell: Cell) {
        zoomedCell!!.setData(cell.notes, game!!.boardSize)
    }

    private fun showCell(cell: Cell?, animate: Boolean) {
        if (cell == null) return

        // If the open cell itself became filled or invalid, its last note change is counted before
        // hiding.
        if (canZoomCell(cell).not()) {
            if (zoomedCell!!.visibility == View.VISIBLE) { // Cell was changed
                if (selectedCell != null) {
                    if (selectedCell!!.isSameAs(cell) && (selectedCell!!.isInvalid || selectedCell!!.isFilled)) {
                        updateNoteCount()
                    }
                }
                hideZoomedCell(animate)
            }
            return
        }

        var windowPaddingHorizontal = 0f
        var windowPaddingVertical = 0f

        val board = board!!
        val cellHeight = board.metric?.cellHeight ?: 0f
        val cellWidth = board.metric?.cellWidth ?: 0f

        // Cell centre in board coordinates, shifted by the board's padding.
        var x = board.getColumnX(cell.column) + cellWidth / 2

        x += board.paddingLeft

        var y = board.getRowY(cell.row) + cellHeight / 2
        y += board.paddingTop

        windowPaddingHorizontal = board.metric?.padding ?: 0f
        windowPaddingVertical = windowPaddingHorizontal

        // About 2.08 cells minus a share of padding: cell width 40 and padding 8 give 83.2 - 3.85
        // = 79.35, so 79.
        val hw = (cellWidth * 2.08f - windowPaddingHorizontal / 2.08f).toInt()
        val hh = (cellHeight * 2.08f - windowPaddingVertical / 2.08f).toInt()

        val lp = zoomedCell!!.layoutParams as MarginLayoutParams
        lp.width = hw
        lp.height = hh

        val maxW = (board.width - windowPaddingHorizontal)
        val maxH = (board.height - windowPaddingVertical)

        val scale = getScale()

        val hwF = hw.toFloat()
        // The panel is centred on the scaled cell, then clamped between the scaled padding and the
        // scaled right edge. At scale 1 with x 20 and width 79, 20 - 39.5 gives -19, which clamps
        // up to 8, then the selected area's left is added.
        var minOffset = (windowPaddingHorizontal * scale + 0.5f).toInt()
        lp.leftMargin = MathUtils.clamp(
            (x * scale - hwF / 2).toInt(), minOffset,
            (maxW * scale - hwF - 0.5f).toInt()
        ) + selectedArea.left.toInt()

        val hhF = hh.toFloat()
        minOffset = (windowPaddingVertical * scale + 0.5f).toInt()
        lp.topMargin = MathUtils.clamp(
            (y * scale - hhF / 2).toInt(),
            minOffset,
            (maxH * scale - hhF - 0.5f).toInt()
        ) + selectedArea.top.toInt()

        bindCellData(cell)

        zoomedCell!!.layoutParams = lp
        zoomedCell!!.visibility = View.VISIBLE
        // The shadow shows only below 2x scale.
        zoomedCell!!.setShadow(LEVEL_X2 > scale)

        // Reopening the same cell only updates the count, with no fade-in and no new zoom-on
        // event.
        if ((selectedCell != null)) {
            if (selectedCell!!.isSameAs(cell)) {
                updateNoteCount()
                return
            }
        }

        if (animate) zoomedCell!!.startAnimation(fadeInAnimation)

        // Switching cells sends the zoom-off event for the previous cell before the zoom-on event
        // for this one.
        setSelectedCell(cell)
    }

    private fun showCellAt(info: TapInfo) {
        showCell(board!!.getCellAt(info.x.toInt(), info.y.toInt()), true)
    }

    override fun refreshZoomedCell() {
        super.refreshZoomedCell()
        // After the parent's refresh, the game's selected cell is shown again with a fade.
        if (game != null) showCell(game!!.selectedCell, true)
    }

    private fun disableZoom() {
        setAllowZoom(false)
    }

    companion object {
        /**
         * Matches the maximum scale set in setUp, so the shadow disappears only at full zoom.
         */
        private const val LEVEL_X2 = 2.0f
    }
}
