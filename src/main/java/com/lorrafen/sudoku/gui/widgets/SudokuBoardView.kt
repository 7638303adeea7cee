/*
 * Draws and drives an interactive Sudoku grid inside a FrameLayout. setGameController binds a
 * GameController and its Game and builds a BoardMetric from the board size and the two line
 * widths. onMeasure then fixes the square size, the hit-test cell size, the text sizes and the
 * baselines from that metric. onDraw paints each cell's background, fill, value or notes and
 * marker, then the grid lines, and in Killer mode hands the cage layer to a BoardOverlay. Touches
 * and keys become selections or value input on the Game, while GameListener callbacks trigger
 * redraws, the mistake popup, the pause overlay, ripple animations and analytics counters. The
 * game must be attached before the view is measured, drawn or touched.
 */
package com.lorrafen.sudoku.gui.widgets

import analytics.GameActions
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.PopupWindowBinding
import configs.AppConfigs
import controller.GameController
import controller.GameListener
import inter.InterAvailabilityProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import model.BoardSize
import model.Cell
import model.CellGroup
import model.Game
import model.GameState
import model.Mistake
import pause.PauseOverlay
import popup.PopupConfig
import preferences.GameAnalytics
import preferences.GamePreferences
import settings.GameSettings
import theme.ColorTheme
import utils.AnimatorUtils
import utils.ThemeUtils
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The board view component.
 */
class SudokuBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sudokuBoardStyle
) : FrameLayout(context, attrs, defStyleAttr), GameListener, ValueAnimator.AnimatorUpdateListener {
    /*
     * Layout metrics
     */
    var metric: BoardMetric? = null

    /** The baseline offset for vertical centering of [textPaint].  */
    private var textBaselineCenter = 0f

    /** The baseline offset for vertical centering of [solutionPaint].  */
    private var textBaseline = 0f

    /** The baseline offset for vertical centering of [notePaint].  */
    private var noteBaseline = 0f

    /**
     * Theme colors for the ripple animations, used whenever no color-mode palette entry applies.
     * getDefaultAnimationColor, getPreAnimationColor and getFinalAnimationColor fall back to these
     * three, and the builders pass them to the cell animators.
     */
    private var defaultAnimationColor = 0
    private var animatedAnimationColor = 0
    private var finalAnimationColor = 0

    /*
     * Popup window
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Content of the mistake popup: popupText receives the mistake description, and the root's
     * height sets how far the popup is lifted when it shows above a cell in the lower half.
     */
    private var popupWindowBinding: PopupWindowBinding? = null

    /*
     * State
     */
    private var lastTouchedCell: Cell? = null
    /**
     * Invoked at the end of every onDraw, so an outside component can refresh anything tied to the
     * selected cell after each frame.
     */
    var selectedCellColorInvalidator: (() -> Unit)? = null

    /**
     * Child view added in initAttributes; it is shown when the game reports PAUSED and hidden only
     * through hidePauseOverlay.
     */
    private var pauseOverlay: PauseOverlay? = null
    /**
     * While the game is loading, onDraw paints the candidate palette only when this is true and
     * the board is in both Killer and color mode.
     */
    var themeChooserVisible = false
    /**
     * When true, onKeyDown ignores every key; onTouchEvent does not check it.
     */
    var lockedUI = false

    // Component dimensions
    private var cellWidth = 0f
    /**
     * With cellWidth, this is the hit-test cell size from onMeasure: the padded board length
     * divided by the cell count, with no allowance for grid lines. Drawing uses metric's cell
     * sizes instead. Example: a 900 px board with 9 cells gives 100 px per cell.
     */
    private var cellHeight = 0f
    /**
     * While true, onTouchEvent consumes every touch without selecting a cell or entering anything.
     */
    var isZoomEnabled = false
    /**
     * The setter stores the flag and schedules a redraw through postInvalidate, which may be
     * called from any thread.
     */
    var showSolutions = false
        set(showSolutions) {
            field = showSolutions
            postInvalidate()
        }
    /**
     * Both lateinit fields are set only by setGameController; measuring, drawing or handling input
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var game: Game
    private lateinit var gameController: GameController

    /*
     * Drawing resources
     */
    private val gridPaint = Paint()
    /**
     * Block separators get a 2 dp stroke and cell separators a 1 dp stroke; both widths feed
     * BoardMetric, so they must be set before any metric is built.
     */
    private val sectorPaint = Paint()
    private val textPaint = Paint()
    /**
     * Italic paint at 85% of the value size, vertically centered through textBaseline.
     */
    private val solutionPaint = Paint()
    /**
     * Used for every cell that is not editable, whatever its validity.
     */
    private val readOnlyTextPaint = Paint()
    private val notePaint = Paint()
    /**
     * Emphasized notes use this paint with the black-weight font; regular notes use notePaint.
     */
    private val noteSelectedPaint = Paint()
    /**
     * drawCellText picks this for editable cells that are invalid while conflicts are shown, or
     * not highlightable while auto-check is on.
     */
    private val invalidTextPaint = Paint()

    /**
     * Background paints chosen by drawCellHighlight; drawCellBackground sets a multiply color
     * filter on whichever one it draws with.
     */
    private val touchedPaint = Paint()
    private val selectedPaint = Paint()
    private val identicalPaint = Paint()
    private val duplicatesPaint = Paint()

    /**
     * Reused paints: each call overwrites the color with the cell's own fill or marker color
     * before drawing.
     */
    private val cellFillPaint = Paint()
    private val markerPaint = Paint()

    private val errorPaint = Paint()
    /**
     * Soft black fill with a 4 dp blur, drawn behind the selection frame in drawCursorHighlight.
     */
    private val shadowPaint = Paint()
    /**
     * Palettes indexed by BoardOverlay color indices in color mode. Lookups use getOrNull, so an
     * index past the end draws no background.
     */
    private val identicalPaints = createCellPaints()
    private val sectorPaints = createHighlightPaints(1)
    private val rowPaints = createHighlightPaints(2)
    /**
     * Killer cage layer: it receives the game and the updated metric and draws after the padding
     * translation is undone.
     */
    private val overlay: BoardOverlay = BoardOverlay(this, context)

    /**
     * One shared set. Every build method ends the running set and replaces it, so isAnimating,
     * cancelAnimations and onDetachedFromWindow act only on the newest one.
     */
    private var animator = AnimatorSet()
    /**
     * Dismisses the mistake popup. showMistakePopup posts it with a delay; a click on the popup
     * and detaching the view run it at once.
     */
    private val hidePopupRunnable = Runnable {
        if (popupWindow != null) popupWindow!!.dismiss()
    }

    private val gamePreferences = GamePreferences(context)
    /**
     * Each subject emits Unit once per matching trigger in onGameCellsChanged, and only while
     * gameInterAvailableProvider is enabled.
     */
    private val blockCompleteSubject = PublishSubject.create<Unit>()
    private val cageCompleteSubject = PublishSubject.create<Unit>()
    private val cellFillSubject = PublishSubject.create<Unit>()

    val gameSettings = GameSettings(context)
    /**
     * Read once at construction; later AppConfigs changes do not reach this view.
     */
    val eventEmptyCellsEnabled: Boolean = AppConfigs.getInstance().isEventEmptyCellsEnabled()
    /**
     * Replaceable gate for onGameCellsChanged. When disabled, completions animate and then call
     * onBoardChanged; when enabled, completions emit on the subjects.
     */
    var gameInterAvailableProvider: InterAvailabilityProvider = InterAvailabilityProvider.createDefault()

    /** Value whose cells and notes are highlighted; -1 when none. */
    private var highlightedValue = -1

    /**
     * Read-only views of the subjects, so subscribers cannot emit.
     */
    val animationBlockCompleteObservable: Observable<Unit>
        get() = blockCompleteSubject
    val animationCageCompleteObservable: Observable<Unit>
        get() = cageCompleteSubject
    val animationCellFillObservable: Observable<Unit>
        get() = cellFillSubject

    /**
     * Stroke widths are set before initAttributes and any metric building, and setupPopup runs
     * last, so the popup exists before any mistake can be reported.
     */
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        gridPaint.strokeWidth = ThemeUtils.dpToPx(context, 1f)
        sectorPaint.strokeWidth = ThemeUtils.dpToPx(context, 2f)
        shadowPaint.isAntiAlias = true
        shadowPaint.color = Color.BLACK
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.maskFilter = BlurMaskFilter(ThemeUtils.dpToPx(context, 4f), BlurMaskFilter.Blur.NORMAL)
        initAttributes(attrs, defStyleAttr)
        setupPopup()
    }

    /**
     * Resolves colors from the SudokuBoardView styleable, falling back to the Widget_Sudoku_Board
     * style. Then it assigns fonts, adds the PauseOverlay child and lets the overlay read the same
     * attributes.
     */
    fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.SudokuBoardView, defStyleAttr, R.style.Widget_Sudoku_Board
        )
        gridPaint.color = array.getColor(R.styleable.SudokuBoardView_lineColor, Color.BLACK)
        sectorPaint.color = array.getColor(R.styleable.SudokuBoardView_lineColorSector, Color.BLACK)
        textPaint.color = array.getColor(R.styleable.SudokuBoardView_textColor, Color.BLACK)
        solutionPaint.color = array.getColor(R.styleable.SudokuBoardView_solutionColor, Color.BLACK)
        readOnlyTextPaint.color = array.getColor(R.styleable.SudokuBoardView_textColorReadOnly, Color.BLACK)
        invalidTextPaint.color = array.getColor(R.styleable.SudokuBoardView_textColorInvalid, Color.RED)
        notePaint.color = array.getColor(R.styleable.SudokuBoardView_textColorNote, Color.BLACK)
        setBackgroundColor(array.getColor(R.styleable.SudokuBoardView_backgroundColor, Color.WHITE))
        touchedPaint.color = array.getColor(
            R.styleable.SudokuBoardView_backgroundColorTouched, Color.rgb(50, 50, 255)
        )
        selectedPaint.color = array.getColor(R.styleable.SudokuBoardView_backgroundColorSelected, Color.YELLOW)
        identicalPaint.color = array.getColor(R.styleable.SudokuBoardView_backgroundColorIdentical, 0)
        duplicatesPaint.color = array.getColor(R.styleable.SudokuBoardView_backgroundColorDuplicates, 0)
        errorPaint.color = array.getColor(R.styleable.SudokuBoardView_backgroundColorError, 0)
        defaultAnimationColor = array.getColor(R.styleable.SudokuBoardView_animationColorDefault, 0xFFFFFF)
        animatedAnimationColor = array.getColor(R.styleable.SudokuBoardView_animationColorAnimated, -5195317)
        finalAnimationColor = array.getColor(R.styleable.SudokuBoardView_animationColorFinal, Color.WHITE)
        noteSelectedPaint.color = array.getColor(R.styleable.SudokuBoardView_noteSelectedFg, Color.WHITE)
        val regularFont = ResourcesCompat.getFont(context, R.font.roboto_regular)
        textPaint.typeface = regularFont
        solutionPaint.typeface = Typeface.create(regularFont, Typeface.ITALIC)
        readOnlyTextPaint.typeface = regularFont
        invalidTextPaint.typeface = regularFont
        notePaint.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
        noteSelectedPaint.typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
        val textPaints = arrayOf(
            textPaint, solutionPaint, readOnlyTextPaint, invalidTextPaint, notePaint, noteSelectedPaint
        )
        // Center alignment makes the x passed to drawText the glyph's midpoint; drawCellText and
        // drawNotes pass cell or note centers on that basis.
        for (paint in textPaints) {
            paint.isAntiAlias = true
            paint.textAlign = Paint.Align.CENTER
        }
        val overlayView = PauseOverlay(context)
        pauseOverlay = overlayView
        addView(overlayView)
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle()
        overlay.loadAttributes(attrs, defStyleAttr)
    }

    /*
     * Init Function
     */
    override fun onGameBoardChanged() {
        // Rebuilds the metric for a new board size from the current stroke widths and refreshes
        // the Killer overlay.
        val size = game.getBoardSize()
        val gw = gridPaint.strokeWidth
        val sw = sectorPaint.strokeWidth
        metric = BoardMetric(size, gw, sw)
        if (isKillerMode) {
            overlay.setGame(game)
        }
        // requestLayout is needed because cell sizes, text sizes and baselines are computed only
        // in onMeasure.
        requestLayout()
        invalidate()
    }

    /**
     * Accessibility services see this class's name instead of FrameLayout's.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return SudokuBoardView::class.java.name
    }

    /**
     * The controller gets this view before its game is read, and that game must be non-null. The
     * metric is built as in onGameBoardChanged, but no layout is requested.
     */
    fun setGameController(controller: GameController) {
        this.gameController = controller
        controller.attachBoardView(this)
        game = controller.getGame()!!
        val size = game.getBoardSize()
        val gw = gridPaint.strokeWidth
        val sw = sectorPaint.strokeWidth
        metric = BoardMetric(size, gw, sw)
        if (isKillerMode) {
            overlay.setGame(game)
        }
    }

    /**
     * Measures a square board of the smaller spec, passes the padded area to the metric and
     * derives every text size and baseline from the resulting cell height, so text scales with the
     * board.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var size = Math.min(measureSpecSize(widthMeasureSpec), measureSpecSize(heightMeasureSpec))

        if (ThemeUtils.isLandscape(context)) {
            val metric = Resources.getSystem().displayMetrics
            val maxDimension = Math.max(metric.heightPixels, metric.widthPixels).toFloat()
            // Free length beside the board along the longest screen side, in dp. Example: density
            // 2, a 2000 px side and a 1600 px board leave 200 dp. That is under the 280 dp phone
            // minimum, so size drops by 560 - 400 = 160 px to 1440, leaving exactly 280 dp.
            val notEnoughSpace = (maxDimension - size) / resources.displayMetrics.density
            val minimumSpace = (
                if (ThemeUtils.isTablet(context)) 400f
                else 280f
                )
            if (notEnoughSpace < minimumSpace) {
                size -= (minimumSpace * resources.displayMetrics.density - (maxDimension - size)).toInt()
            }
        }

        setMeasuredDimension(size, size)
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        val boardWidth = size - paddingLeft - paddingRight
        val boardHeight = size - paddingTop - paddingBottom
        val boardSize = game.getBoardSize()
        // updateSize must run before the cellHeight reads below. Its result also decides whether
        // the Killer overlay gets the new metric.
        val updated = metric!!.updateSize(boardWidth, boardHeight)
        val cellCount = boardSize.getSize().toFloat()
        cellWidth = (boardWidth.toFloat() / cellCount)
        cellHeight = (boardHeight.toFloat() / cellCount)
        // Values fill 70% of the cell height; solutions use 85% of that.
        val maxTextSize = (if (metric != null) metric!!.cellHeight() * 0.70f else 0f)
        textPaint.textSize = maxTextSize
        solutionPaint.textSize = (maxTextSize * 0.85f) // 15% smaller than regular text
        readOnlyTextPaint.textSize = maxTextSize
        invalidTextPaint.textSize = maxTextSize
        // Notes use 25% of the cell height in Killer mode and 28% otherwise; 16x16 boards shrink
        // them a further 20%.
        val scale = if (isKillerMode) 0.25f else 0.28f
        val maxNoteSize = metric!!.cellHeight() * scale

        notePaint.textSize = (
            if (BoardSize._16x16 == boardSize) maxNoteSize * 0.80f
            else maxNoteSize
            )

        noteSelectedPaint.textSize = (
            if (BoardSize._16x16 == boardSize) maxNoteSize * 0.80f
            else maxNoteSize
            )

        // Centering baseline: half the cell height minus the midpoint of ascent (negative) and
        // descent (positive). Example: cell 100, ascent -40, descent 10 gives 50 - (-15) = 65.
        textBaselineCenter = metric!!.cellHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2
        textBaseline = metric!!.cellHeight() / 2 - (solutionPaint.descent() + solutionPaint.ascent()) / 2
        // Ratio of board size to block height, the number of note rows. The baseline centers text
        // in the first note row: a board size of 9 with block height 3 gives ratio 3, a band of
        // cellHeight/3 and a center at cellHeight/6.
        val notesVerticalRatio = boardSize.getSize() / boardSize.getBlockHeight()
        noteBaseline =
            metric!!.cellHeight() / (notesVerticalRatio * 2) - (notePaint.descent() + notePaint.ascent()) / 2
        // The overlay metric is refreshed only when the size changed or the overlay reports it
        // needs an update.
        if (isKillerMode && (updated || overlay.needsUpdate())) {
            overlay.updateMetric(metric!!)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val padX = paddingLeft.toFloat()
        val padY = paddingTop.toFloat()
        // Cells and grid are drawn in padded coordinates. Cell content appears only after loading;
        // during loading only the candidate palette may show. Grid lines are drawn on top of the
        // cells.
        canvas.translate(padX, padY)
        if (metric != null) {
            if (!game.isLoading()) {
                drawGridCells(canvas)
            } else if (themeChooserVisible && isKillerMode && isColorMode) {
                drawCandidateHighlights(canvas)
            }
        }
        drawGrid(canvas)
        // The translation is undone before the Killer overlay, which draws in view coordinates.
        canvas.translate(-padX, -padY)
        if (!game.isLoading() && isKillerMode) {
            overlay.drawOverlay(canvas)
        }
        // The invalidator runs after each frame, including frames drawn while loading.
        selectedCellColorInvalidator?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hidePopupRunnable)
        // Pending hides are removed and the popup is dismissed at once, so none outlives the view;
        // the current animation is also cancelled.
        hidePopupRunnable.run()
        animator.cancel()
    }

    /*
     * Touch Function
     */

    /** Key listener */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys act only while the UI is unlocked, the game runs and input is enabled; each
        // accepted key counts as a user action. Keys not handled below return false, so default
        // key handling still runs.
        if (!lockedUI && game.isRunning() && game.isInputEnabled()) {
            gameSettings.onUserAction()
            // Arrow keys move the selection one row or column, but only in note mode;
            // moveSelection's result becomes the handled flag.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isNoteMode) {
                return game.moveSelection(-1, 0)
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && isNoteMode) {
                return game.moveSelection(0, 1)
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isNoteMode) {
                return game.moveSelection(1, 0)
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && isNoteMode) {
                return game.moveSelection(0, -1)
            }
            // Zero, space and forward delete all input value 0.
            if (keyCode == KeyEvent.KEYCODE_0
                || keyCode == KeyEvent.KEYCODE_SPACE
                || keyCode == KeyEvent.KEYCODE_FORWARD_DEL
            ) {
                return game.inputValue(0)
            }
            if (keyCode == KeyEvent.KEYCODE_TAB) {
                gameController.switchInputMode()
                return true
            }
            // Backspace erases through the game and returns its result.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                return game.eraseValue()
            }
            // Digit keys in note mode input keyCode - KEYCODE_0, so KEYCODE_7 gives 7.
            // onWrongValue then fires only if the selected unlocked cell now holds a nonzero value
            // that differs from its solution.
            if (keyCode >= KeyEvent.KEYCODE_1
                && keyCode <= KeyEvent.KEYCODE_9
                && isNoteMode
            ) {
                game.inputValue(keyCode - KeyEvent.KEYCODE_0)
                val cell = game.getSelectedCell()
                if (cell != null) {
                    if (!cell.isLocked() && cell.value() > 0) {
                        if (cell.value() != cell.solution()) {
                            gameController.onWrongValue()
                        }
                    }
                }
                return true
            }
            // Letters map to 10 and up (A gives 10, G gives 16), but only on 16x16 boards; on
            // other sizes they fall through to false.
            if (keyCode >= KeyEvent.KEYCODE_A
                && keyCode <= KeyEvent.KEYCODE_G
                && isNoteMode
            ) {
                if (game.getBoardSize() == BoardSize._16x16) {
                    game.inputValue(keyCode - KeyEvent.KEYCODE_A + 10)
                    val cell = game.getSelectedCell()
                    if (cell != null) {
                        if (!cell.isLocked() && cell.value() > 0) {
                            if (cell.value() != cell.solution()) {
                                gameController.onWrongValue()
                            }
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Every touch counts as a user action, even an ignored one. Returning false on ACTION_DOWN
     * makes Android withhold the rest of that gesture, so a press that starts outside a cell or
     * fails to select gets no moves.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gameSettings.onUserAction()
        if (isZoomEnabled) {
            return true
        }
        if (!game.isRunning()) {
            return false
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        // findCell returning null, meaning the touch is outside every cell, ends handling before
        // the action is examined.
        val current = getCellAt(x, y) ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return handleTouchDown(x, y)
            MotionEvent.ACTION_UP -> {
                // Clearing lastTouchedCell lets the next drag act again on the cell where the
                // previous gesture ended.
                lastTouchedCell = null
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                return handleTouchMove(x, y, current)
            }
            else -> {}
        }
        // Any other action is reported as consumed, since the game is running at this point.
        return game.isRunning()
    }

    /**
     * The popup wraps its content over a transparent background with the toast animation, and
     * PopupConfig decides its focusability. Tapping the content hides it at once and drops any
     * pending delayed hide.
     */
    fun setupPopup() {
        popupWindowBinding = PopupWindowBinding.inflate(LayoutInflater.from(context))
        popupWindow = PopupWindow(
            popupWindowBinding!!.root, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        popupWindow!!.isFocusable = PopupConfig.isFocusable()
        popupWindow!!.animationStyle = android.R.style.Animation_Toast
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindowBinding!!.root.setOnClickListener {
            removeCallbacks(hidePopupRunnable)
            hidePopupRunnable.run()
        }
    }

    /**
     * showAsDropDown anchors offsets at this view's bottom-left, so subtracting the view height
     * lifts the popup to the cell's top edge. Cells in the upper half get it one cell lower, below
     * the cell; the rest get it lifted by its own height, above the cell. On 9x9, rows 0 to 3 show
     * below and rows 4 to 8 above. Both arguments must be non-null.
     */
    fun showMistakePopup(cell: Cell?, mistake: Mistake?) {
        val x = cell!!.column()
        val y = cell.row()
        val height = popupWindowBinding!!.root.height
        val offsetX = (x * cellWidth).roundToInt()
        var offsetY = (y * cellHeight + paddingTop - getHeight()).roundToInt()
        offsetY =
            if (y < game.getBoardSize().getSize() / 2) (offsetY + cellHeight).roundToInt() else offsetY - height
        popupWindowBinding!!.popupText.setText(mistake!!.getDescription())
        if (popupWindow != null) {
            popupWindow!!.showAsDropDown(this, offsetX, offsetY)
        }
        // Each call restarts the 2 second auto-hide, so a new mistake gets its full display time.
        removeCallbacks(hidePopupRunnable)
        postDelayed(hidePopupRunnable, 2000)
    }

    /**
     * Sets the highlighted value.
     */
    fun setHighlightedValue(value: Int) {
        // In note mode drawGridCells resets this to -1 after each full draw, so there the value
        // stays highlighted for one frame only.
        highlightedValue = value
        postInvalidate()
    }

    /**
     * handleTouchDown and handleTouchMove call this only after an editable cell is selected; in
     * number-first mode it then calls inputSelectedNumber.
     */
    fun resetTouchState() {
        game.resetInput()
        if (game.isNumberFirst()) {
            game.inputSelectedNumber()
        }
    }

    override fun onGameModeChanged(mode: Boolean, numberMode: Int) {
    }

    /**
     * Highlights depend on the selection, so the whole board is redrawn.
     */
    override fun onGameCellSelected(selectedCell: Cell) {
        postInvalidate()
    }

    /*
     * Grid on touch Function
     */
    fun getCellAt(x: Int, y: Int): Cell? {
        var x = x
        var y = y
        x -= paddingLeft // correct by padding
        y -= paddingTop
        // Truncating division maps a point to a cell. Example: x 260 with left padding 10 and
        // cellWidth 100 gives column 2. A null result makes the touch handlers ignore the event.
        val row = (y / cellHeight).toInt()
        val column = (x / cellWidth).toInt()
        return game.findCell(row, column)
    }

    /**
     * Uses the same mapping as getCellAt but selects the cell through selectCell and returns that
     * result; values are entered afterwards via resetTouchState.
     */
    fun placeValueAt(x: Int, y: Int): Boolean {
        var x = x
        var y = y
        x -= paddingLeft // correct by padding
        y -= paddingTop
        val row = (y / cellHeight).toInt()
        val column = (x / cellWidth).toInt()
        return game.selectCell(row, column)
    }

    /*
     * Bound Function
     */

    /** 通过cellid得到cell边界 */
    fun getCellBounds(id: Int): Rect {
        // Treats id as row * 9 + column, so id 20 gives row 2, column 2. The rectangle ends before
        // the next grid line and is shifted by the global visible rect, giving screen coordinates;
        // an empty Rect comes back when there is no metric.
        val sectorId = id / 9
        val rowIndex = sectorId
        val columnIndex = id - sectorId * 9
        val result: Rect
        if (metric != null) {
            result = Rect(
                metric!!.columnPositions()[columnIndex].roundToInt(),
                metric!!.rowPositions()[rowIndex].roundToInt(),
                (metric!!.columnPositions()[columnIndex + 1] - metric!!.gridLineWidth()).roundToInt(),
                (metric!!.rowPositions()[rowIndex + 1] - metric!!.gridLineWidth()).roundToInt()
            )
            val a = Rect()
            getGlobalVisibleRect(a)
            result.offset(a.left, a.top)
        } else {
            result = Rect()
        }
        return result
    }

    /** 通过row得到cell边界 */
    fun getRowBounds(row: Int): Rect {
        val result: Rect
        if (metric != null) {
            // Built from metric positions; index 8 is the last, and its far edge is the board
            // width minus the sector line instead of the next position.
            result = Rect(
                metric!!.columnPositions()[row].roundToInt(),
                metric!!.rowPositions()[0].roundToInt(),
                (if (row + 1 < 9) metric!!.columnPositions()[row + 1] - metric!!.gridLineWidth()
                else metric!!.width() - metric!!.sectorLineWidth()).roundToInt(),
                (metric!!.height() - metric!!.sectorLineWidth()).roundToInt()
            )
            // Shifting by the global visible rect turns board coordinates into screen coordinates,
            // as in the other bounds methods.
            val a = Rect()
            getGlobalVisibleRect(a)
            result.offset(a.left, a.top)
        } else {
            result = Rect()
        }
        return result
    }

    /** 通过column得到cell边界 */
    fun getColumnBounds(column: Int): Rect {
        val result: Rect
        if (metric != null) {
            result = Rect(
                metric!!.columnPositions()[0].roundToInt(),
                metric!!.rowPositions()[column].roundToInt(),
                (metric!!.width() - metric!!.sectorLineWidth()).roundToInt(),
                (if (column + 1 < 9) metric!!.columnPositions()[column + 1] - metric!!.gridLineWidth()
                else metric!!.height() - metric!!.sectorLineWidth()).roundToInt()
            )
            val a = Rect()
            getGlobalVisibleRect(a)
            result.offset(a.left, a.top)
        } else {
            result = Rect()
        }
        return result
    }

    /** 通过blockid得到cell边界 */
    fun getBlockBounds(id: Int): Rect {
        // Treats id as blockRow * 3 + blockColumn, so id 5 gives block row 1, column 2. Bounds run
        // from just inside one sector line to the next.
        val blockId = id / 3
        val rowIndex = blockId
        val columnIndex = id - rowIndex * 3
        val result: Rect
        if (metric != null) {
            result = Rect(
                (metric!!.sectorLinesX()[columnIndex] + metric!!.sectorLineWidth()).roundToInt(),
                (metric!!.sectorLinesY()[rowIndex] + metric!!.sectorLineWidth()).roundToInt(),
                metric!!.sectorLinesX()[columnIndex + 1].roundToInt(),
                metric!!.sectorLinesY()[rowIndex + 1].roundToInt()
            )
            val a = Rect()
            getGlobalVisibleRect(a)
            result.offset(a.left, a.top)
        } else {
            result = Rect()
        }
        return result
    }

    fun handleTouchDown(x: Int, y: Int): Boolean {
        val current: Cell = getCellAt(x, y) ?: return false
        // In number-first mode, presses on cells that are not editable are ignored entirely.
        if (game.isNumberFirst() && !current.isEditable()) {
            return false
        }
        // Lock state is read before selecting, because selecting and entering may change it;
        // analytics logs this earlier state.
        val wasLocked = current.isLocked()
        if (placeValueAt(x, y)) {
            //analytics
            GameActions.logCellInput(game.isNumberFirst(), wasLocked)
            //record last modified cell
            lastTouchedCell = game.getSelectedCell()
            val cell = game.getSelectedCell()
            if (cell!!.isEditable()) {
                resetTouchState()
            }
            // The wrong-value check runs only in number-first mode, where selecting an editable
            // cell may have placed a number. It skips locked and empty cells and compares the
            // value with the solution.
            val selected = game.getSelectedCell()
            if (game.isNumberFirst()) {
                if (current.isEditable()) {
                    if (!selected!!.isLocked() && selected.value() > 0) {
                        if (selected.value() != selected.solution()) {
                            gameController.onWrongValue()
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    fun handleTouchMove(x: Int, y: Int, cell: Cell): Boolean {
        // Drag input acts only when the finger enters a cell other than lastTouchedCell, so moving
        // within one cell does not repeat the input; sameColumn is true exactly in that case.
        if (game.isSwipeLocked()) {
            return false
        }
        if (game.isNumberFirst() && !cell.isEditable()) {
            return false
        }
        var sameColumn = false
        if (lastTouchedCell == null) {
            sameColumn = true
        } else {
            if (lastTouchedCell !== cell) {
                sameColumn = true
            }
        }
        if (sameColumn) {
            val wasLocked = cell.isLocked()
            val cellX = x
            val cellY = y
            lastTouchedCell = cell
            if (placeValueAt(cellX, cellY)) {
                //analytics
                GameActions.logCellInput(game.isNumberFirst(), wasLocked)
                val currentCell = game.getSelectedCell()
                if (currentCell!!.isEditable()) {
                    resetTouchState()
                }
                val selected = game.getSelectedCell()
                if (game.isNumberFirst()) {
                    if (cell.isEditable()) {
                        if (!selected!!.isLocked() && selected.value() > 0) {
                            if (selected.value() != selected.solution()) {
                                gameController.onWrongValue()
                            }
                        }
                    }
                }

                return true
            }
        }
        return false
    }

    /*
     * Partial Function
     */
    fun drawGrid(canvas: Canvas) {
        // Cell lines are offset by half their width so each stroke covers its own strip, and they
        // stop short of the outer sector lines. Sector lines span the whole board and are drawn
        // after them, on top.
        val m = metric!!
        for (value in m.gridLinesX()) {
            val x = value + m.gridLineWidth() / 2
            canvas.drawLine(x, m.sectorLineWidth(), x, m.width() - m.sectorLineWidth(), gridPaint)
        }
        for (value in m.gridLinesY()) {
            val y = value + m.gridLineWidth() / 2
            canvas.drawLine(m.sectorLineWidth(), y, m.height() - m.sectorLineWidth(), y, gridPaint)
        }
        for (value in m.sectorLinesX()) {
            val x = value + m.sectorLineWidth() / 2
            canvas.drawLine(x, 0f, x, m.height(), sectorPaint)
        }
        for (value in m.sectorLinesY()) {
            val y = value + m.sectorLineWidth() / 2
            canvas.drawLine(0f, y, m.width(), y, sectorPaint)
        }
    }

    fun drawCellRect(canvas: Canvas, x: Float, y: Float, paint: Paint) {
        val prevStyle = paint.style
        // Fills and strokes the metric cell rectangle, then strokes again, and finally restores
        // the paint's previous style so shared paints keep their configured style.
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawRect(x, y, x + metric!!.cellWidth(), y + metric!!.cellHeight(), paint)
        paint.style = Paint.Style.STROKE
        canvas.drawRect(x, y, x + metric!!.cellWidth(), y + metric!!.cellHeight(), paint)
        paint.style = prevStyle
    }

    fun measureSpecSize(measureSpec: Int): Int {
        val measureSpecMode = MeasureSpec.getMode(measureSpec)
        // UNSPECIFIED gives Int.MAX_VALUE, so Math.min in onMeasure picks the other, constrained
        // dimension.
        return if (measureSpecMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(
            measureSpec
        )
    }

    fun getColumnX(column: Int): Float {
        // Returns 0 while no metric exists, so callers get a position even before layout.
        return metric?.columnPositions()?.get(column) ?: 0f
    }

    fun getRowY(row: Int): Float {
        return metric?.rowPositions()?.get(row) ?: 0f
    }

    fun drawCellBackground(canvas: Canvas, current: Cell, x: Float, y: Float, paint: Paint?) {
        if (paint != null) {
            // Multiplies the paint by the cell's highlight color. The filter stays on the shared
            // paint until the next call replaces it; a null paint draws nothing.
            paint.colorFilter = PorterDuffColorFilter(current.highlightColor(), PorterDuff.Mode.MULTIPLY)
            drawCellRect(canvas, x, y, paint)
        }
    }

    fun buildPreOverlayAnimation(): AnimatorSet {
        val list = ArrayList<Animator>()
        val current = game.getSelectedCell()
        val rowIndex = current!!.row()
        val colIndex = current.column()
        // The offset is the larger of the row and column distances from the selected cell: with
        // (4,4) selected, cell (1,6) gets max(3,2) = 3, so square rings share an offset. The
        // 0-to-0 rotation over 1000 ms changes nothing visually but keeps the set running at least
        // one second. A selected cell is required.
        val rotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 0f)
        rotation.duration = 1000L
        list.add(rotation)
        val boardSize = game.getBoardSize().getSize()
        for (rowId in 0 until boardSize) {
            for (colId in 0 until boardSize) {
                val cell = game.getCell(rowId, colId)
                val rowOffset = abs(rowId - rowIndex)
                val colOffset = abs(colId - colIndex)
                val offset = Math.max(rowOffset, colOffset)
                val animator = cell!!.createPreOverlayAnimator(
                    offset, this,
                    getDefaultAnimationColor(cell), getPreAnimationColor(cell)
                )
                list.add(animator)
            }
        }
        // Ending, not cancelling, the previous set jumps its animations to their final values
        // before the field is replaced.
        if (animator.isRunning) {
            animator.end()
        }
        animator = AnimatorSet()
        animator.playTogether(list)
        return animator
    }

    fun createAnimator(hasRow: Boolean, hasColumn: Boolean, hasSector: Boolean, hasCage: Boolean): AnimatorSet {
        var offset: Int
        val list = ArrayList<Animator>()
        val boardSize = game.getBoardSize().getSize()
        if (hasRow) {
            val current = game.getSelectedCell()
            val rowGroup = current!!.rowGroup()
            val columnIndex = current.column()
            offset = 0
            // Row and column walks go outward from the selected cell: toward the end at offsets 0,
            // 1, 2 and so on, then toward the start from 1. Example: on a 9-wide row with column 6
            // selected, columns 6 to 8 get 0 to 2 and columns 5 to 0 get 1 to 6. The selected cell
            // is animated once per requested line.
            while (columnIndex + offset < boardSize) {
                val cell = rowGroup.getCell(columnIndex + offset)
                val animator = cell.createPreOverlayAnimator(
                    offset, this,
                    getDefaultAnimationColor(cell), getPreAnimationColor(cell)
                )
                list.add(animator)
                offset++
            }
            offset = 1
            while (columnIndex - offset >= 0) {
                val cell = rowGroup.getCell(columnIndex - offset)
                val animator = cell.createPreOverlayAnimator(
                    offset, this,
                    getDefaultAnimationColor(cell), getPreAnimationColor(cell)
                )
                list.add(animator)
                offset++
            }
        }

        if (hasColumn) {
            val current = game.getSelectedCell()
            val columnGroup = current!!.columnGroup()
            val rowIndex = current.row()
            offset = 0
            while (rowIndex + offset < boardSize) {
                val cell = columnGroup.getCell(rowIndex + offset)
                val animator = cell.createPreOverlayAnimator(
                    offset, this,
                    getDefaultAnimationColor(cell), getPreAnimationColor(cell)
                )
                list.add(animator)
                offset++
            }
            offset = 1
            while (rowIndex - offset >= 0) {
                val cell = columnGroup.getCell(rowIndex - offset)
                val animator = cell.createPreOverlayAnimator(
                    offset, this,
                    getDefaultAnimationColor(cell), getPreAnimationColor(cell)
                )
                list.add(animator)
                offset++
            }
        }

        // Block and cage walks use the member index as the offset, not the distance. The block
        // walk reads boardSize members, as many as a row holds.
        if (hasSector) {
            val current = game.getSelectedCell()
            val sectorGroup = current!!.blockGroup()
            offset = 0
            while (offset < boardSize) {
                val cell = sectorGroup.getCell(offset)
                val animator = cell.createPreOverlayAnimator(
                    offset, this,
                    getDefaultAnimationColor(cell),
                    getPreAnimationColor(cell)
                )
                list.add(animator)
                offset++
            }
        }
        // A missing selection or a cell without a cage adds nothing; the returned set is not
        // started here.
        if (hasCage) {
            val current = game.getSelectedCell()
            val cageGroup: CellGroup? = current?.cageGroup()
            if (cageGroup != null) {
                val cageGroupSize = cageGroup.size()
                offset = 0
                while (offset < cageGroupSize) {
                    val cell = cageGroup.getCell(offset)
                    val animator = cell.createPreOverlayAnimator(
                        offset, this,
                        getDefaultAnimationColor(cell),
                        getPreAnimationColor(cell)
                    )
                    list.add(animator)
                    offset++
                }
            }
        }

        if (animator.isRunning) {
            animator.end()
        }
        animator = AnimatorSet()
        animator.playTogether(list)
        return animator
    }

    fun buildFillAnimation(): AnimatorSet {
        val list = ArrayList<Animator>()
        val boardSize = game.getBoardSize().getSize()
        for (rowId in 0 until boardSize) {
            for (colId in 0 until boardSize) {
                // The offset is the row index, so the effect sweeps top to bottom. Colors are
                // passed final, pre, default, the reverse of buildOverlayAnimation, and no
                // selection is needed.
                val cell = game.getCell(rowId, colId)
                val animator = cell!!.createOverlayAnimator(
                    rowId, this,
                    getFinalAnimationColor(cell), getPreAnimationColor(cell),
                    getDefaultAnimationColor(cell)
                )
                list.add(animator)
            }
        }
        if (animator.isRunning) {
            animator.end()
        }
        animator = AnimatorSet()
        animator.playTogether(list)
        return animator
    }

    fun buildOverlayAnimation(): AnimatorSet {
        val list = ArrayList<Animator>()
        val current = game.getSelectedCell()
        val rowIndex = current!!.row()
        val colIndex = current.column()
        // Same distance rings as buildPreOverlayAnimation, with the full overlay animators and a
        // 500 ms timing anchor.
        val rotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 0f)
        rotation.duration = 500L
        list.add(rotation)
        val boardSize = game.getBoardSize().getSize()
        for (rowId in 0 until boardSize) {
            for (colId in 0 until boardSize) {
                val cell = game.getCell(rowId, colId)
                val rowOffset = abs(rowId - rowIndex)
                val colOffset = abs(colId - colIndex)
                val offset = Math.max(rowOffset, colOffset)
                val animator = cell!!.createOverlayAnimator(
                    offset, this,
                    getDefaultAnimationColor(cell), getPreAnimationColor(cell),
                    getFinalAnimationColor(cell)
                )
                list.add(animator)
            }
        }
        if (animator.isRunning) {
            animator.end()
        }
        animator = AnimatorSet()
        animator.playTogether(list)
        return animator
    }

    fun cancelAnimations() {
        // end() first jumps the set to its final values; listeners are removed only after that,
        // then cancel runs on the ended set.
        val finalAnimator = animator
        finalAnimator.end()
        finalAnimator.removeAllListeners()
        finalAnimator.cancel()
    }

    /*
     * Drawer Function
     */
    fun drawCellHighlight(canvas: Canvas, cell: Cell, selected: Cell?, x: Float, y: Float) {
        // Outside note mode, only cells holding the highlighted value get identicalPaint. In note
        // mode the first match wins: the selected cell; then duplicates (same row and same block
        // as the selection, with duplicate highlighting on or the selection showing conflicts);
        // then same row with identical highlighting; then same block with area highlighting.
        val paint: Paint?
        if (!isNoteMode) {
            paint = (
                if (highlightedValue > 0 && game.isIdenticalHighlightEnabled() && cell.value() == highlightedValue) identicalPaint
                else null
                )
        } else {
            paint = when {
                selected != null && selected === cell -> selectedPaint
                (game.isDuplicatesHighlightEnabled() || selected != null && selected.showsConflicts()) && cell.isSameRow(selected) && cell.isSameBlock(
                    selected
                ) -> duplicatesPaint
                game.isIdenticalHighlightEnabled() && cell.isSameRow(selected) -> identicalPaint
                game.isAreaHighlightEnabled() && cell.isSameBlock(selected) -> touchedPaint
                else -> null
            }
        }
        drawCellBackground(canvas, cell, x, y, paint)
    }

    /**
     * Color-mode Killer variant of drawCellHighlight with the same precedence. Its paints come
     * from palettes indexed by the cell's overlay color index: rowPaints for highlighted or
     * same-row cells, sectorPaints for same-block cells, identicalPaints otherwise. Cells without
     * an index get no background.
     */
    fun drawCellValue(canvas: Canvas, cell: Cell, selected: Cell?, x: Float, y: Float) {
        val paint: Paint?
        val hasConflicts: Boolean

        // The palette key is row * 9 + column, so row 3, column 4 gives 31.
        val cellId = cell.row() * 9 + cell.column()
        val mistakeNumber = overlay.colorIndices().getOrNull(cellId)

        if (!isNoteMode) {
            if (highlightedValue > 0 && game.isIdenticalHighlightEnabled() && cell.value() == highlightedValue) {
                paint = if (mistakeNumber == null) null else rowPaints.getOrNull(mistakeNumber)
                hasConflicts = false
            } else {
                paint = if (mistakeNumber == null) null else identicalPaints.getOrNull(mistakeNumber)
                hasConflicts = false
            }
        } else {
            if (selected != null && selected === cell) {
                paint = if (mistakeNumber == null) null else identicalPaints.getOrNull(mistakeNumber)
                hasConflicts = false
            } else {
                if (((game.isDuplicatesHighlightEnabled()
                            || selected != null && selected.showsConflicts())
                            && cell.isSameRow(selected) && cell.isSameBlock(selected))
                ) {
                    paint = if (mistakeNumber == null) null else identicalPaints.getOrNull(mistakeNumber)
                    hasConflicts = true
                } else {
                    if (game.isIdenticalHighlightEnabled() && cell.isSameRow(selected)) {
                        paint = if (mistakeNumber == null) null else rowPaints.getOrNull(mistakeNumber)
                        hasConflicts = false
                    } else {
                        if (game.isAreaHighlightEnabled() && cell.isSameBlock(selected)) {
                            paint = if (mistakeNumber == null) null else sectorPaints.getOrNull(mistakeNumber)
                        } else {
                            paint = if (mistakeNumber == null) null else identicalPaints.getOrNull(mistakeNumber)
                        }
                        hasConflicts = false
                    }
                }
            }
        }
        drawCellBackground(canvas, cell, x, y, paint)
        // Duplicate cells also get a circle of radius cellWidth/2.8 in duplicatesPaint, centered
        // over their background.
        if (hasConflicts) {
            canvas.drawCircle(
                x + metric!!.cellWidth() / 2,
                y + metric!!.cellHeight() / 2, metric!!.cellWidth() / 2.8f, duplicatesPaint
            )
        }

    }

    fun drawNotes(canvas: Canvas, cell: Cell, x: Float, y: Float, selected: Cell?) {
        val size = game.getBoardSize()
        val boardSize = size.getSize()
        val notesPerRow = boardSize / size.getBlockWidth()
        val notesPerColumn = boardSize / size.getBlockHeight()
        // Notes form a grid of blockWidth-derived columns and blockHeight-derived rows inside the
        // cell. Killer mode shrinks each slot to 70% by 66% and shifts the grid by 20% and 18% of
        // the cell.
        var noteWidth = metric!!.cellWidth() / notesPerRow
        var noteHeight = metric!!.cellHeight() / notesPerColumn
        if (isKillerMode) {
            noteWidth *= 0.7f
            noteHeight *= 0.66f
        }
        val marks = cell.note.notedNumbers
        for (mark in marks) {
            // Note n occupies slot n - 1, filled row by row: with 3 notes per row, note 5 is slot
            // 4, column 1, row 1, the center slot.
            val pos = (mark - 1)
            var noteX = x + (pos % notesPerRow) * noteWidth
            var noteY = y + (pos / notesPerRow) * noteHeight
            if (isKillerMode) {
                noteX += metric!!.cellWidth() * 0.2f
                noteY += metric!!.cellHeight() * 0.18f
            }
            // Emphasis requires identical highlighting. In note mode a selected cell must exist,
            // since its notes are checked; otherwise the note must equal a positive
            // highlightedValue.
            val emphasize = game.isIdenticalHighlightEnabled()
                    && (
                    (isNoteMode && selected!!.containsNote(mark))
                            || (highlightedValue > 0 && highlightedValue == mark)
                    )
            canvas.drawText(
                format(mark), noteX + noteWidth / 2,
                noteY + noteBaseline, (
                    if (emphasize) noteSelectedPaint
                    else notePaint
                    )
            )
        }
    }

    fun drawCellMarker(canvas: Canvas, cell: Cell, x: Float, y: Float) {
        val marker = cell.markerColor()
        // When isTransparent reports the marker color transparent, nothing is drawn; otherwise the
        // whole cell is painted over its text.
        if (!isTransparent(marker)) {
            markerPaint.color = marker
            drawCellRect(canvas, x, y, markerPaint)
        }
    }

    /** 画出cell底层 */
    fun drawCellBaseFill(canvas: Canvas, cell: Cell, x: Float, y: Float) {
        // The base fill is drawn after the highlight background, so an opaque fill covers it.
        val fill = cell.backgroundColor()
        if (!isTransparent(fill)) {
            cellFillPaint.color = fill
            drawCellRect(canvas, x, y, cellFillPaint)
        }
    }

    fun drawCellText(canvas: Canvas, cell: Cell, x: Float, y: Float) {
        // Editable cells turn invalid-colored when invalid while conflicts are shown, or when not
        // highlightable while auto-check is on; otherwise they use textPaint. Values are drawn at
        // the cell center with textBaselineCenter.
        val paint = if (cell.isEditable()) {
            when {
                (game.isDuplicatesHighlightEnabled() || cell.showsConflicts())
                        && !cell.isValid() -> invalidTextPaint
                game.isAutoCheckEnabled() && !cell.isHighlightable() -> invalidTextPaint
                else -> textPaint
            }
        } else {
            readOnlyTextPaint
        }
        canvas.drawText(
            format(cell.value()),
            x + metric!!.cellWidth() / 2,
            y + textBaselineCenter,
            paint
        )
    }

    fun drawCandidateHighlights(canvas: Canvas) {
        val nSize = game.getBoardSize().getSize()
        for (rowId in 0 until nSize) {
            for (colId in 0 until nSize) {
                // Preview used while loading: each cell gets only its palette background, with no
                // values, notes or markers.
                val current = game.getCell(rowId, colId) ?: continue
                val cellX = metric!!.columnPositions()[colId]
                val cellY = metric!!.rowPositions()[rowId]

                val cellId = current.row() * 9 + current.column()
                val entry = overlay.colorIndices().getOrNull(cellId)
                val fill = if (entry == null) null else identicalPaints.getOrNull(entry)
                drawCellBackground(canvas, current, cellX, cellY, fill)

            }
        }
    }

    fun drawGridCells(canvas: Canvas) {
        val selected = game.getSelectedCell()
        val nSize = game.getBoardSize().getSize()
        for (rowId in 0 until nSize) {
            for (colId in 0 until nSize) {
                val cell = game.getCell(rowId, colId) ?: continue
                val x = metric!!.columnPositions()[colId]
                val y = metric!!.rowPositions()[rowId]
                // Cell layering order: palette or highlight background, then base fill, then the
                // value or (for empty cells only) notes, then the marker on top. Null cells are
                // skipped.
                if (isColorMode && isKillerMode) {
                    drawCellValue(canvas, cell, selected, x, y)
                } else {
                    drawCellHighlight(canvas, cell, selected, x, y)
                }
                drawCellBaseFill(canvas, cell, x, y)
                if (cell.value() != 0) {
                    drawCellText(canvas, cell, x, y)
                } else if (!cell.note.isEmpty()) {
                    drawNotes(canvas, cell, x, y, selected)
                }
                drawCellMarker(canvas, cell, x, y)
            }
        }
        // Resetting after the loop makes a value highlight set in note mode last a single frame.
        if (isNoteMode) {
            highlightedValue = -1
        }
    }

    /** 画选中框 */
    fun drawCursorHighlight(canvas: Canvas, current: Cell) {
        val columnX = metric!!.columnPositions()[current.column()]
        val rowY = metric!!.rowPositions()[current.row()]
        val cellWidth = metric!!.cellWidth()
        // Frame radius and overhang are both a twelfth of the cell width: a 120 px cell gives 10
        // px on each side and 10 px corners.
        val radius = metric!!.cellWidth() / 12f
        val xPx = metric!!.sectorLineWidth()
        val yPx = metric!!.sectorLineWidth()
        val overflow = -(metric!!.cellWidth() / 2).toInt()
        // The region is the union of the areas left of, right of, above and below the selected
        // cell, so it covers everything but that cell. It starts half a cell into negative space,
        // letting the frame extend past the board's top and left edges.
        val region = Region(overflow, overflow, columnX.roundToInt(), canvas.height)
        region.op(
            (columnX + metric!!.cellWidth()).roundToInt(), overflow, canvas.width,
            canvas.height, Region.Op.UNION
        )
        region.op(
            overflow, overflow, canvas.width,
            rowY.roundToInt(), Region.Op.UNION
        )
        region.op(
            overflow, (rowY + metric!!.cellHeight()).roundToInt(), canvas.width,
            canvas.height, Region.Op.UNION
        )
        // Clipping to that region turns the rounded rectangles into a frame around the cell that
        // leaves its contents visible; save and restore keep the clip from affecting later
        // drawing.
        canvas.save()
        canvas.clipPath(region.boundaryPath)
        // The shadow's top-left edge is pulled inward by one sector line width, while the frame
        // drawn next uses the full outline.
        canvas.drawRoundRect(
            columnX - cellWidth / 12f + xPx,
            rowY - cellWidth / 12f + yPx,
            columnX + metric!!.cellWidth() + cellWidth / 12f,
            rowY + metric!!.cellHeight() + cellWidth / 12f, radius, radius, shadowPaint
        )
        canvas.drawRoundRect(
            columnX - cellWidth / 12f, rowY - cellWidth / 12f,
            columnX + metric!!.cellWidth() + cellWidth / 12f, rowY + metric!!.cellHeight() + cellWidth / 12f,
            radius, radius, selectedPaint
        )
        canvas.restore()
    }

    fun drawCursorCell(canvas: Canvas) {
        // Draws only when loaded, not completed, in Killer, color and note mode, with a cell
        // selected.
        if (!game.isLoading() &&
            isKillerMode && isColorMode && isNoteMode
        ) {
            if (!game.isCompleted()) {
                val current = game.getSelectedCell()
                if (current != null) {
                    drawCursorHighlight(canvas, current)
                }
            }
        }
    }

    fun getPreAnimationColor(current: Cell): Int {
        if (isColorMode) {
            // In color mode, a cell with an overlay color index (row * 9 + column) takes that
            // entry of animatedColors(); otherwise the theme color applies.
            val cellId = current.row() * 9 + current.column()
            val entry = overlay.colorIndices().getOrNull(cellId)
            return if (entry != null) {
                animatedColors()[entry]
            } else {
                animatedAnimationColor
            }
        }
        return animatedAnimationColor
    }

    /**
     * Same lookup as getPreAnimationColor, drawing from defaultColors() with defaultAnimationColor
     * as the fallback.
     */
    fun getDefaultAnimationColor(current: Cell): Int {
        if (isColorMode) {
            val cellId = current.row() * 9 + current.column()
            val entry = overlay.colorIndices().getOrNull(cellId)
            return if (entry != null) {
                defaultColors()[entry]
            } else {
                defaultAnimationColor
            }
        }
        return defaultAnimationColor
    }

    /**
     * Same lookup again, from finalColors() with finalAnimationColor as the fallback.
     */
    fun getFinalAnimationColor(current: Cell): Int {
        if (isColorMode) {
            val cellId = current.row() * 9 + current.column()
            val entry = overlay.colorIndices().getOrNull(cellId)
            return if (entry != null) {
                finalColors()[entry]
            } else {
                finalAnimationColor
            }
        }
        return finalAnimationColor
    }

    /**
     * Reports only the newest set built by this view.
     */
    val isAnimating: Boolean
        get() = animator.isRunning

    /**
     * Redraws on every frame of any animator reporting to this view; postInvalidate may be called
     * from any thread.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        postInvalidate()
    }

    /*
     * Dispatcher Function
     */
    private fun getGameAnalyticsData(): GameAnalytics {
        // GamePreferences doubles as the GameAnalytics store for the completed-group counters.
        return gamePreferences
    }

    /*
     * Game Listener Function
     */
    override fun onGameCellsChanged(changed: Cell?, isAutofill: Boolean) {
        // Handles a changed cell: checks which of its groups are full and whether they count as
        // done, updates analytics, then animates and notifies the controller or emits on the
        // subjects. The changed cell must be non-null.
        val row = changed!!.rowGroup()
        val column = changed.columnGroup()
        val sector = changed.blockGroup()
        val cage = changed.cageGroup()
        // Pairing as written: sectorShown and showSector come from the row, rowShown and showRow
        // from the block. The same pairing reaches createAnimator's hasRow and hasSector
        // parameters, so the row flags animate the row.
        val sectorShown = row.isFull()
        val columnShown = column.isFull()
        val rowShown = sector.isFull()
        val cageShown = cage?.isFull() ?: false
        // When no group is full, nothing animates and the controller is not notified; the board
        // just redraws.
        if (!sectorShown && !columnShown && !rowShown && !cageShown) {
            postInvalidate()
            return
        }
        val showSector: Boolean
        val showColumn: Boolean
        val showRow: Boolean
        val showCage: Boolean
        // Completion test by settings: neither auto-check nor duplicate highlighting uses
        // isCompleted, auto-check uses isSolved, and duplicate highlighting alone uses isValid.
        if (!game.isAutoCheckEnabled() && !game.isDuplicatesHighlightEnabled()) {
            showSector = row.isCompleted()
            showColumn = column.isCompleted()
            showRow = sector.isCompleted()
            showCage = cage?.isCompleted() ?: false
        } else if (game.isAutoCheckEnabled()) {
            showSector = row.isSolved()
            showColumn = column.isSolved()
            showRow = sector.isSolved()
            showCage = cage?.isSolved() ?: false
        } else {
            showSector = row.isValid()
            showColumn = column.isValid()
            showRow = sector.isValid()
            showCage = cage?.isValid() ?: false
        }
        // Group-completion events are logged only under the dark theme, whenever a group is solved
        // or valid.
        val darkTheme = ThemeUtils.isDarkTheme(context)
        if (darkTheme) {
            if (row.isSolved() || row.isValid()) {
                GameActions.logGroupCompleted(game, "row")
            }
            if (column.isSolved() || column.isValid()) {
                GameActions.logGroupCompleted(game, "column")
            }
            if (sector.isSolved() || sector.isValid()) {
                GameActions.logGroupCompleted(game, "block")
            }
        }
        // Counters change only on 9x9 boards with the event flag on, when the changed cell now
        // matches its solution, outside challenges and tutorials. Example: a stored row count of 4
        // becomes 5 when a row is solved, and rowCount "5" is logged with "" for groups not
        // solved.
        val cellFilled = changed.value() == changed.solution()
        if (game.getBoardSize() == BoardSize._9x9 && eventEmptyCellsEnabled && cellFilled) {
            if (!game.isChallenge()) {
                if (!game.isTutorial()) {
                    var newCellsCountSector: String = ""
                    var newCellsCountRow: String = ""
                    var newCellsCountColumn: String = ""
                    if (row.isSolved()) {
                        var newCount = getGameAnalyticsData().getCompletedRows()
                        newCount++
                        getGameAnalyticsData().setCompletedRows(newCount)
                        newCellsCountRow = newCount.toString()
                    }
                    if (sector.isSolved()) {
                        var newCount = getGameAnalyticsData().getCompletedBlocks()
                        newCount++
                        getGameAnalyticsData().setCompletedBlocks(newCount)
                        newCellsCountSector = newCount.toString()
                    }
                    if (column.isSolved()) {
                        var newCount = getGameAnalyticsData().getCompletedColumns()
                        newCount++
                        getGameAnalyticsData().setCompletedColumns(newCount)
                        newCellsCountColumn = newCount.toString()
                    }
                    GameActions.logGroupsFilled(
                        game,
                        columnCount = newCellsCountColumn,
                        blockCount = newCellsCountSector,
                        rowCount = newCellsCountRow
                    )
                }
            }
        }
        // An action needs the group both full and passing the completion test.
        val shownCageAction = showCage && cageShown
        val shownSectorAction = showSector && sectorShown
        val shownColumnAction = showColumn && columnShown
        val shownRowAction = showRow && rowShown
        val isInterAvailable = gameInterAvailableProvider.isEnabled()
        // Without the inter gate, completions animate and onBoardChanged runs when the animation
        // ends, then the method returns. With no completion, onBoardChanged runs at once and
        // drawing continues below.
        if (!isInterAvailable) {
            if (shownSectorAction || shownColumnAction || shownRowAction || shownCageAction) {
                AnimatorUtils.doOnEnd(
                    createAnimator(shownSectorAction, shownColumnAction, shownRowAction, shownCageAction)
                ) {
                    gameController.onBoardChanged()
                }.start()
                return
            } else {
                gameController.onBoardChanged()
            }
        }
        // The cells trigger needs a highlightable cell changed by the user, not autofilled or
        // conflicted. It emits even when no group completed, and the animation is skipped when the
        // last trigger was already "cells".
        if (isInterAvailable && changed.isHighlightable() && !isAutofill && !changed.isConflicted()
            && !changed.isAutoFilled()
        ) {
            if (gameInterAvailableProvider.lastTrigger() != "cells") {
                createAnimator(shownSectorAction, shownColumnAction, shownRowAction, shownCageAction).start()
            }
            Logger.log("GameInter. cells trigger fired")
            cellFillSubject.onNext(Unit)
        }

        // The blocks trigger fires for row, column or block completions but not for cages; each
        // trigger skips its own animation when lastTrigger matches its name, so one change can
        // start several animations.
        if (isInterAvailable && (shownSectorAction || shownColumnAction || shownRowAction)) {
            if (gameInterAvailableProvider.lastTrigger() != "blocks") {
                createAnimator(shownSectorAction, shownColumnAction, shownRowAction, shownCageAction).start()
            }
            Logger.log("GameInter. blocks trigger fired")
            blockCompleteSubject.onNext(Unit)
        }
        // Cage completions emit separately on cageCompleteSubject.
        if (isInterAvailable && shownCageAction) {
            if (gameInterAvailableProvider.lastTrigger() != "cages") {
                createAnimator(shownSectorAction, shownColumnAction, shownRowAction, shownCageAction).start()
            }
            Logger.log("GameInter. cages trigger fired")
            cageCompleteSubject.onNext(Unit)
        }

        postInvalidate()
    }

    /**
     * Every state change redraws; PAUSED also shows the overlay.
     */
    override fun onGameStateChanged(gameState: GameState) {
        postInvalidate()
        if (gameState == GameState.PAUSED) {
            pauseOverlay!!.show()
        }
    }

    /** The play screen takes the pause overlay away once the game runs again. */
    fun hidePauseOverlay() = pauseOverlay!!.hide()

    override fun onGameWrongAction(cell: Cell?, mistake: Mistake?) {
        // Mistakes in the game's ignored list produce neither a popup nor a log entry.
        if (!game.getIgnoredMistakes().contains(mistake)) {
            showMistakePopup(cell, mistake)
            GameActions.logMistake(mistake, game.isMistakeLimitEnabled())
        }
    }

    /**
     * Returns whether the board is in note mode.
     *
     * @return Whether the board is in note mode.
     */
    val isNoteMode: Boolean
        get() = game.isNumberFirstAvailable() && !game.isNumberFirst() || !game.isNumberFirstAvailable()

    /**
     * @return Whether the board is in Killer mode.
     */
    val isKillerMode: Boolean
        get() = "killer" == game.getGameType()

    /**
     * Read from preferences on every access, so a color-mode change takes effect at the next draw.
     */
    val isColorMode: Boolean
        get() = gamePreferences.getColorMode() == ColorTheme.COLOR
}
