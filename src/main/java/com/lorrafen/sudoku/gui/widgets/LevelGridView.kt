/*
 * Draws a grid of level cells straight onto the canvas and shows the selected cell in a child
 * overlay view that pulses by scaling between 1 and 1.25. setupLevel drives the flow. It builds
 * paints and drawables from the LevelConfig, reads cell progress from EventProgress and unfinished
 * games from the repository, fills the cells array, picks a selection and then lays the grid out.
 * onMeasure repeats that layout on each measure pass. layoutReady is cleared at the start of each
 * setup and layout, so nothing is drawn until every cell rectangle has been placed. Taps select a
 * cell on ACTION_UP.
 */
package com.lorrafen.sudoku.gui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.LruCache
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import model.DrawableUtils
import model.Game
import model.GameState
import gamedata.GridCell
import gamedata.GridRules
import gamedata.LevelConfig
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import progress.EventProgress
import settings.Complexity
import logging.Logger
import utils.ThemeUtils

class LevelGridView @JvmOverloads constructor(
    cnt: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(cnt, attrs, defStyleAttr) {

    /**
     * One slot per grid position in row-major order (index = columns * row + column). A null slot
     * is a position populateCells skipped. The array is assigned only in populateCells, so that
     * must run before selectCellAt or countEmptyCells.
     */
    private lateinit var cells: Array<LevelCell?>
    /**
     * True only after layoutGrid has placed every cell; drawCells and drawSelection draw nothing
     * while it is false.
     */
    private var layoutReady = false
    private lateinit var bgPaint: Paint
    private lateinit var bgCirclePaint: Paint
    private lateinit var selectedBgPaint: Paint
    private lateinit var selectedAccentPaint: Paint
    private lateinit var selectedCirclePaint: Paint
    /**
     * Drawn over one whole cell by the overlay when the selected cell has no progress. The filled
     * one below is used otherwise. Both come from applyConfig, using cache slots 0 and 1.
     */
    private var emptyCellDrawable: Drawable? = null
    private var filledCellDrawable: Drawable? = null
    /**
     * Indexed by Complexity ordinal. first is the fill paint that drawCells uses; second is built
     * from the stroke colour. A slot stays null for any complexity missing from cfg.colorSets.
     */
    private val levelPaints = arrayOfNulls<Pair<Paint, Paint>>(PaintFactory.count())
    private val circlePaints = arrayOfNulls<Paint>(PaintFactory.count())
    /**
     * Capacity 2 * count + 2 covers every slot getCellDrawable computes (the highest is 2 * count
     * + 1), so no entry is evicted.
     */
    private val drawableCache = LruCache<Int, Drawable>(PaintFactory.count() * 2 + 2)
    private var rules: GridRules? = null
    /**
     * When false, onTouchEvent returns false at once, so touches neither select a cell nor get
     * consumed.
     */
    var active = true
    /**
     * -1 means no selection; otherwise it is an index into cells.
     */
    private var selectedIndex = -1
    private val pulseAnimator = ValueAnimator()
    /**
     * Sized to one cell and moved over the selected cell. It paints through drawSelection, in its
     * own coordinates.
     */
    private val selectionView = SelectionOverlayView(context)

    init {
        // A FrameLayout skips onDraw by default; without this call drawCells would never run.
        setWillNotDraw(false)

        addView(selectionView)
        // Scale goes from 1 to 1.25 in 500 ms and back, repeating until cancelled in
        // updateSelectionView or onDetachedFromWindow.
        pulseAnimator.setFloatValues(1f, 1.25f)
        pulseAnimator.duration = 500
        pulseAnimator.repeatMode = ValueAnimator.REVERSE
        pulseAnimator.repeatCount = ValueAnimator.INFINITE

        // Uses the overlay's default pivot at its centre, so the cell image grows around its
        // middle.
        pulseAnimator.addUpdateListener(
            { it: ValueAnimator ->
                selectionView.scaleX = it.animatedValue as Float
                selectionView.scaleY = it.animatedValue as Float
            })
    }

    /**
     * hitBounds reach cellSpacing past each cell, so a tap in the gap between two cells lies
     * inside both, and indexOfFirst picks the lower index. Null slots never match. A miss, or a
     * tap on the already selected cell, changes nothing.
     */
    fun selectCellAt(x: Float, y: Float) {
        val index = cells.indexOfFirst { it?.hitBounds?.contains(x, y) == true }
        if (index > -1 && index != selectedIndex) {
            selectedIndex = index
            updateSelectionView()
            invalidate()
        }
    }

    /**
     * Counts null slots, that is, positions populateCells left out because their progress was
     * already 100 or more.
     */
    fun countEmptyCells(): Int = cells.count() { it == null }

    /**
     * For each non-null cell it draws the padded background, then the cell in its complexity fill
     * (or the selection background). Unselected cells also get their drawable and, when they have
     * progress, a ring with a progress arc.
     */
    protected fun drawCells(canvas: Canvas) {
        if (layoutReady.not()) return

        cells.forEachIndexed { index, cell ->
            if (cell == null) return@forEachIndexed

            // A cell whose complexity has no paint is not drawn at all, not even its background.
            val paint = levelPaints[cell.cell.complexity.ordinal]?.first ?: return@forEachIndexed
            val isSelected = index == selectedIndex
            val isFilled = cell.cell.progress > 0

            // hitBounds reach exactly to the neighbouring cells' edges, so this fills the gaps
            // without covering neighbours.
            canvas.drawRect(cell.hitBounds, bgPaint)
            canvas.drawRect(cell.rect, if (isSelected) selectedBgPaint else paint)

            // The overlay draws the selected cell's image and ring instead.
            if (isSelected) return@forEachIndexed

            val drawable = cell.drawable
            if (drawable != null) {
                // Cells with the same size and complexity share one cached drawable instance, so
                // bounds are set right before each draw.
                val rect = Rect()
                cell.rect.roundOut(rect)
                drawable.bounds = rect
                drawable.draw(canvas)
            }

            if (isFilled) {
                val circlePaint = circlePaints[cell.cell.complexity.ordinal]
                if (circlePaint != null) {
                    // A full ring in the background colour sits under the arc, which starts at the
                    // top (-90 degrees) and runs clockwise by sweepAngle.
                    canvas.drawOval(cell.circleRect, bgCirclePaint)
                    canvas.drawArc(cell.circleRect, -90f, cell.sweepAngle, false, circlePaint)
                }
            }
        }
    }

    /**
     * Works in the overlay's coordinates, so it uses gridBounds and selectedCircleBounds (one cell
     * at the origin) instead of the cell's rect. The ring colours are swapped relative to
     * drawCells: an accent ring with the progress drawn in the background colour.
     */
    protected fun drawSelection(canvas: Canvas) {
        if (layoutReady.not() || selectedIndex < 0) return
        val cell = cells[selectedIndex] ?: return
        val isFilled = cell.cell.progress > 0
        val drawable = if (isFilled) filledCellDrawable else emptyCellDrawable
        if (drawable != null) {
            val rect = Rect()
            gridBounds.roundOut(rect)
            drawable.bounds = rect
            drawable.draw(canvas)
        }
        if (isFilled) {
            canvas.drawOval(selectedCircleBounds, selectedCirclePaint)
            canvas.drawArc(selectedCircleBounds, -90f, cell.sweepAngle, false, bgCirclePaint)
        }
    }

    /**
     * Example with 3 complexities: ordinal 1 gives slot 3 when big and 6 when small. A cached hit
     * returns at once, so color and bitmap from later calls with the same slot are ignored. mutate
     * keeps the tint from spreading to other drawables made from the same resource.
     */
    protected fun getCellDrawable(small: Boolean, complexity: Complexity?, color: Int?, bitmap: Boolean = false): Drawable? {
        // Cache slots: 0 and 1 for plain big/small cells, then big and small variants per complexity
        val index =
            if (complexity != null) 2 + complexity.ordinal + (if (small) PaintFactory.count() else 0)
            else if (small) 1
            else 0
        var drawable = drawableCache[index]
        if (drawable != null) return drawable

        drawable = (if (small) R.drawable.ic_lock_grid_cell_small else R.drawable.ic_lock_grid_cell_big).let {
            VectorDrawableCompat.create(context.resources, it, null)?.mutate()
        }

        if (drawable != null && color != null) {
            DrawableCompat.setTint(drawable, color)
        }
        if (bitmap && drawable != null) {
            val size = drawable.intrinsicWidth
            // The result of DrawableUtils.scale replaces the drawable and is what gets cached.
            drawable = DrawableUtils.scale(context.resources, drawable, 3)
        }

        drawableCache.put(index, drawable)

        return drawable
    }

    /**
     * An inner class so its onDraw can call the enclosing view's drawSelection.
     */
    inner class SelectionOverlayView(context: Context) : View(context) {
        override fun onDraw(canvas: Canvas) {
            drawSelection(canvas)
        }
    }

    /**
     * Gap between cells in pixels. It is 1 until applyConfig sets it to 2dp.
     */
    private var cellSpacing = 1f

    private val gridBounds = RectF()
    /**
     * The middle 60% of one cell (inset 20% on each side), used for the selected cell's ring.
     */
    private val selectedCircleBounds = RectF()

    /**
     * activeCells must hold rows * columns cells in row-major order. Cells whose stored progress
     * is 100 or more stay null. Progress is written back into the GridCell objects that were
     * passed in.
     */
    protected fun populateCells(activeCells: Array<GridCell>, unfinished: List<Game>, cfg: LevelConfig, rulesArg: GridRules) {
        val progress = mutableMapOf<Pair<Int, Complexity>, Float>().apply {
            // Completed games count as 100. When two games share a (number, complexity) key, the
            // later one in the list wins.
            unfinished.forEach { this[it.number to it.complexity] = if (it.state === GameState.COMPLETED) 100f else it.progress }
        }
        selectedIndex = -1
        // The last unfinished game picks the preselected cell, but only if that cell is kept.
        val unfinilshed = unfinished.lastOrNull()
        cells = arrayOfNulls(rulesArg.cellCount)
        for (row in 0 until rulesArg.rows) {
            for (column in 0 until rulesArg.columns) {
                val index = rulesArg.columns * row + column
                activeCells[index].let { cell ->
                    if (cell.progress < 100) {
                        // A cell with no matching game gets 0.
                        cell.progress = progress[cell.number to cell.complexity] ?: 0f
                        if (unfinilshed != null && cell.number == unfinilshed.number && cell.complexity == unfinilshed.complexity) {
                            selectedIndex = index
                        }
                        // Cells with progress get the small drawable; both sizes are tinted with
                        // the complexity's fill colour.
                        val drawable = getCellDrawable(cell.progress > 0, cell.complexity, cfg.colorFor(cell.complexity).fill, false)
                        cells[index] = LevelCell(cell, drawable)
                    }
                }
            }
        }
    }

    /**
     * Must run before layoutGrid, which sets stroke widths on bgCirclePaint and
     * selectedCirclePaint.
     */
    protected fun applyConfig(cfg: LevelConfig) {
        cellSpacing = ThemeUtils.dpToPx(context, 2f)
        cfg.colorSets.forEach {
            val index = it.complexity.ordinal
            levelPaints[index] = PaintFactory.create(it.colors.fill) to PaintFactory.create(it.colors.stroke)
            circlePaints[index] = PaintFactory.create(it.colors.stroke, Paint.Style.STROKE)
        }
        bgPaint = PaintFactory.create(cfg.background)
        bgCirclePaint = PaintFactory.create(cfg.background, Paint.Style.STROKE)
        selectedBgPaint = PaintFactory.create(cfg.selection.background)
        selectedAccentPaint = PaintFactory.create(cfg.selection.accent)
        selectedCirclePaint = PaintFactory.create(cfg.selection.accent, Paint.Style.STROKE)
        emptyCellDrawable = getCellDrawable(false, null, null, true)
        filledCellDrawable = getCellDrawable(true, null, null, true)
    }

    /**
     * Example: width 308px, 4 columns, spacing 4 gives (308 - 12) / 4 = 74px per cell, with lefts
     * at 0, 78, 156 and 234, and a ring stroke of 74 / 20 = 3.7px.
     */
    private fun layoutGrid() {
        layoutReady = false
        // Without rules the method returns with layoutReady false, so nothing is drawn.
        val rulesLocal = rules ?: return
        val colLogical = (measuredWidth - (rulesLocal.columns - 1) * cellSpacing) / rulesLocal.columns
        val rowLogical = (measuredHeight - (rulesLocal.rows - 1) * cellSpacing) / rulesLocal.rows

        selectionView.layoutParams = LayoutParams(colLogical.toInt(), rowLogical.toInt())

        gridBounds.set(0f, 0f, colLogical, rowLogical)
        selectedCircleBounds.set(colLogical * 0.2f, rowLogical * 0.2f, colLogical * 0.8f, rowLogical * 0.8f)

        // Also restarts the pulse, so it restarts on every measure pass.
        updateSelectionView()

        bgCirclePaint.strokeWidth = colLogical / 20f
        selectedCirclePaint.strokeWidth = colLogical / 20f

        circlePaints.forEach{
            it?.strokeWidth = colLogical / 20f
        }

        for (row in 0 until rulesLocal.rows) {
            for (column in 0 until rulesLocal.columns) {
                val index = rulesLocal.columns * row + column
                val cell = cells[index] ?: continue
                val left = column * (colLogical + cellSpacing)
                val top = row * (rowLogical + cellSpacing)
                val right = left + colLogical
                val bottom = top + rowLogical
                cell.rect.set(left, top, right, bottom)
                cell.hitBounds.set(
                    left - cellSpacing,
                    top - cellSpacing,
                    right + cellSpacing,
                    bottom + cellSpacing
                )
                cell.circleRect.set(
                    cell.rect.left + cell.rect.width() * 0.2f,
                    cell.rect.top + cell.rect.height() * 0.2f,
                    cell.rect.right - cell.rect.width() * 0.2f,
                    cell.rect.bottom - cell.rect.height() * 0.2f,
                )
            }
        }
        layoutReady = true
    }

    /**
     * Order matters: store rules, build paints, read cells, read games (blockingGet blocks the
     * caller until the repository answers), populate, fix the selection, then lay out. Each early
     * return leaves rules null and layoutReady false.
     */
    fun setupLevel(config: LevelConfig, rulesArg: GridRules?) {
        layoutReady = false
        rules = rulesArg
        if (rulesArg == null) {
            Logger.log("Rules is null")
            return
        }
        applyConfig(config)

        val activeCells = EventProgress(context, config.id).cells
        if (activeCells == null) {
            rules = null
            Logger.log("Active grid cells is null")
            return
        }

        val unfinished = RepositoryProvider.getInstance().sudokuGameRepository.getUnfinishedGames(config.id).blockingGet()
        populateCells(activeCells, unfinished, config, rulesArg)

        // When no kept cell matched the last game, selection falls back to the first non-null
        // cell, or to -1 if every slot is null.
        if (selectedIndex == -1 || selectedIndex >= cells.size || cells[selectedIndex] == null) {
            selectedIndex = cells.indexOfFirst { it != null }
            layoutGrid()
        } else
            layoutGrid()
    }

    /**
     * Cancels and restarts the pulse on every call. If the selected slot is null, the overlay
     * keeps its previous visibility and position.
     */
    public fun updateSelectionView() {
        pulseAnimator.cancel()
        if (selectedIndex < 0) {
            selectionView.visibility = View.GONE
        } else {
            val cell = cells[selectedIndex]
            if (cell != null) {
                selectionView.visibility = View.VISIBLE
                selectionView.x = cell.rect.left
                selectionView.y = cell.rect.top
                pulseAnimator.start()
            }
        }
        selectionView.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCells(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the pulse that onDetachedFromWindow cancelled.
        if (selectedIndex >= 0) updateSelectionView()
    }

    override fun onDetachedFromWindow() {
        pulseAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super so measuredWidth and measuredHeight hold the new size.
        layoutGrid()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (active.not()) return false
        return if (event?.action == MotionEvent.ACTION_UP) {
            selectCellAt(event.x, event.y)
            true
        } else if (event?.action == MotionEvent.ACTION_DOWN) {
            true
        } else if (event != null)
            false
        else
            super.onTouchEvent(event)
    }

    /**
     * Null when nothing is selected or the selected slot is empty.
     */
    val selectedCell: GridCell?
        get() = if (selectedIndex >= 0) cells[selectedIndex]?.cell else null
}
