/*
 * Draws a tutorial sudoku board from geometry supplied by callers: TutorialCell objects carrying
 * bounds, values, a highlight flag and an overlay color, plus rectangles for thin and bold grid
 * lines. onDraw paints each cell's background and digit, then the thin lines, then the bold lines
 * on top. The setters only store state, which shows on the next redraw. A touch that ends inside a
 * cell reports that cell's index to cellTouchListener. createHighlightAnimation builds staggered
 * overlay-color animators that repaint through AnimationRedrawListener.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lorrafen.sudoku.R;

import androidx.core.content.ContextCompat;

import com.sudoku.gui.tutorial.board.TutorialCell;
import utils.ThemeUtils;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TutorialBoardView extends FrameLayout {

    /**
     * Line thicknesses in pixels for the current display; onDraw uses the given rectangles, so
     * these are only read through the getters.
     */
    public final float lineSize = ThemeUtils.dpToPx(getContext(), 2f);
    public final float lineBoldSize = ThemeUtils.dpToPx(getContext(), 3f);

    @NotNull
    public TutorialCell[] cells = new TutorialCell[0];

    public final Paint linePaint;
    public final Paint linesBoldPaint;
    public final Paint selectedCellPaint;
    public final Paint highlightedCellPaint;
    /**
     * Starts fully transparent; onDraw reuses this one Paint for every overlay by setting it to
     * that cell's overlay color just before drawing.
     */
    public final Paint clearPaint;

    @NotNull
    public final Paint getPresetValuePaint() {
        return presetValuePaint;
    }

    @NotNull
    public final Paint getUserValuePaint() {
        return userValuePaint;
    }

    @NotNull
    public final Paint presetValuePaint;

    @NotNull
    public final Paint userValuePaint;

    @NotNull
    public RectF[] lines = new RectF[0];

    @NotNull
    public RectF[] linesBold = new RectF[0];

    /**
     * -1 means nothing is selected; onDraw compares this to each cell's array position, so any
     * value outside the array selects no cell.
     */
    public int selectedCellIndex = -1;

    /**
     * Called with the index of the cell under a finished touch, or -1 when the touch lands outside
     * every cell.
     */
    @Nullable
    public Function1<? super Integer, Unit> cellTouchListener;

    public TutorialBoardView(@NotNull Context cnt, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(cnt, attrs, defStyleAttr);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.tutorial_board_line));

        linesBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linesBoldPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linesBoldPaint.setColor(ContextCompat.getColor(getContext(), R.color.tutorial_board_line_bold));

        selectedCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedCellPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedCellPaint.setColor(ContextCompat.getColor(getContext(), R.color.tutorial_board_cell_selected));

        highlightedCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightedCellPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightedCellPaint.setColor(ContextCompat.getColor(getContext(), R.color.tutorial_board_cell_highlighted));

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setColor(0);

        presetValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        presetValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        presetValuePaint.setColor(ContextCompat.getColor(getContext(), R.color.tutorial_board_fg_preset));
        presetValuePaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        presetValuePaint.setTextAlign(Paint.Align.CENTER);

        userValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        userValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        userValuePaint.setColor(ContextCompat.getColor(getContext(), R.color.tutorial_board_fg_user));
        userValuePaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        userValuePaint.setTextAlign(Paint.Align.CENTER);

        // A FrameLayout is a ViewGroup, which skips onDraw by default; clearing this flag makes
        // the board's own drawing run.
        setWillNotDraw(false);
    }

    public final void setCellTouchListener(@Nullable Function1<? super Integer, Unit> cellTouchListener) {
        this.cellTouchListener = cellTouchListener;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getCellTouchListener() {
        return (Function1<Integer, Unit>) cellTouchListener;
    }

    @NotNull
    public final TutorialCell[] getCells() {
        return cells;
    }

    public final void setCells(@NotNull TutorialCell[] value) {
        cells = value;
    }

    public final void setLines(@NotNull RectF[] value) {
        lines = value;
    }

    public final void setLinesBold(@NotNull RectF[] value) {
        linesBold = value;
    }

    public final void setSelectedCellIndex(int idx) {
        selectedCellIndex = idx;
    }

    public final int getSelectedCellIndex() {
        return selectedCellIndex;
    }

    public final float getLineSize() {
        return lineSize;
    }

    public final float getLineBoldSize() {
        return lineBoldSize;
    }

    @NotNull
    public final RectF[] getLines() {
        return lines;
    }

    @NotNull
    public final RectF[] getLinesBold() {
        return linesBold;
    }

    /**
     * Only sets the flag and never clears it, so callers wanting a fresh set call clearHighlights
     * first; indexes outside the array, negative included, get null from getOrNull and are
     * skipped.
     */
    public final void setHighlightedCells(@NotNull Integer[] indexes) {
        for (int i = 0; i < indexes.length; i++) {
            int idx = indexes[i];
            TutorialCell cell = ArraysKt.getOrNull(cells, idx);
            if (cell != null) {
                cell.setHighlighted(true);
            }
        }
    }

    /**
     * An index outside the array is ignored rather than throwing.
     */
    public final void setCellOverlayColor(int index, int color) {
        TutorialCell cell = ArraysKt.getOrNull(cells, index);
        if (cell != null) {
            cell.setOverlayColor(color);
        }
    }

    /**
     * Resets the highlight flag on every cell but leaves overlay colors alone.
     */
    public final void clearHighlights() {
        TutorialCell[] cells = this.cells;
        int length = cells.length;

        for (int index = 0; index < length; ++index) {
            TutorialCell cell = cells[index];
            cell.setHighlighted(false);
        }
    }

    /**
     * Unlike the setters, indexes go straight into cells, so an index outside the array throws.
     * Each animator runs for 500 ms and its start is delayed 40 ms per position in indexes, so the
     * third index (i = 2) starts at 80 ms and ends at 580 ms. The set is returned unstarted, and
     * the caller starts it.
     */
    @NotNull
    public final AnimatorSet createHighlightAnimation(@NotNull Integer[] indexes) {
        ArrayList<Animator> result = new ArrayList<>();

        for (int i = 0; i < indexes.length; i++) {
            int index = indexes[i];

            cells[index].resetOverlay(0);
            // Flashes the cell overlay in and out again; cells start one after another
            PropertyValuesHolder animHolder = PropertyValuesHolder.ofKeyframe("overlayColor",
                    Keyframe.ofInt(0.0F, 0), Keyframe.ofInt(0.25F, -5195317),
                    Keyframe.ofInt(1.0F, 0));

            // ObjectAnimator resolves "overlayColor" to the cell's setOverlayColor(int) and calls
            // it on each frame with the interpolated value.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(cells[index], animHolder);
            // Without ArgbEvaluator the color ints would be interpolated as plain numbers,
            // producing wrong in-between colors; this blends each ARGB channel.
            animator.setEvaluator(new ArgbEvaluator());
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay((long) 40 * i);
            animator.setDuration(500L);
            // Setting the property does not repaint on its own; this listener invalidates the view
            // on every frame.
            animator.addUpdateListener(new AnimationRedrawListener(i, this, result));

            result.add(animator);
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(result);
        return set;
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        TutorialCell[] cells = this.cells;
        int index = 0;
        for (TutorialCell cell : cells) {
            Paint drawPainter;
            // Background priority is a nonzero overlay first, then selection, then highlight, so
            // while an overlay animation runs it hides the selected or highlighted fill.
            if (cell.getOverlayColor() != 0) {
                drawPainter = this.clearPaint;
                drawPainter.setColor(cell.getOverlayColor());
            } else if (index == selectedCellIndex) {
                drawPainter = selectedCellPaint;
            } else if (cell.isHighlighted()) {
                drawPainter = highlightedCellPaint;
            } else {
                drawPainter = null;
            }

            if (drawPainter != null) {
                canvas.drawRect(cell.getBounds(), drawPainter);
            }

            Paint painter = null;
            String text;
            // A preset value above zero wins over a user value; zero or less means the cell is
            // empty and no text is drawn.
            if (cell.getPresetValue() > 0) {
                text = String.valueOf(cell.getPresetValue());
                painter = presetValuePaint;
            } else if (cell.getUserValue() > 0) {
                text = String.valueOf(cell.getUserValue());
                painter = userValuePaint;
            } else {
                text = "";
            }

            if (painter != null) {
                painter.getTextBounds(text, 0, text.length(), textBounds);
                // Puts the baseline half the text height below the cell's center: with top 100,
                // height 60 and text height 20, posY = 100 + (60 + 20) / 2 = 140, so the text
                // spans about 120 to 140. Align.CENTER handles the horizontal centering.
                float posY = cell.getBounds().top + (cell.getBounds().height() + textBounds.height()) / 2.0F;
                canvas.drawText(
                        text,
                        cell.getBounds().left + cell.getBounds().width() / 2f,
                        posY,
                        painter);
            }

            index++;
        }

        RectF[] lines = this.lines;
        for (RectF line : lines) {
            canvas.drawRect(line, linePaint);
        }

        RectF[] linesBold = this.linesBold;
        for (RectF element : linesBold) {
            canvas.drawRect(element, linesBoldPaint);
        }
    }

    /**
     * Action 1 is ACTION_UP and 0 is ACTION_DOWN. Returning true for DOWN keeps the gesture coming
     * to this view so its UP arrives, while other actions return false. UP returns true even with
     * no listener set, and a null event goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        boolean result = true;
        Function1<? super Integer, Unit> listener;
        if (event != null) {
            if (event.getAction() == 1) {
                listener = cellTouchListener;
                if (listener == null) {
                    return result;
                }
                TutorialCell[] array = cells;

                // Index of the touched cell, or -1 if the touch is outside all cells
                int index;
                // If cell bounds overlap, the first matching cell in array order wins.
                search:
                {
                    for (int position = 0, length = array.length; position < length; ++position) {
                        TutorialCell cell = array[position];

                        if (cell.getBounds().contains(event.getX(), event.getY())) {
                            index = position;
                            break search;
                        }
                    }

                    index = -1;
                }

                listener.invoke(index);
                return result;
            } else if (event.getAction() != 0) {
                result = false;
            }

            return result;
        } else {
            result = super.onTouchEvent((MotionEvent) null);
        }

        return result;
    }

    /**
     * onDraw reuses it for every text measurement, so no Rect is allocated per cell per frame.
     */
    public final Rect textBounds = new Rect();
}
