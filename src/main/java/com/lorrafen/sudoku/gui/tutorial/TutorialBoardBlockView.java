/*
 * Draws a single 2×2 block of four cells centred in the view, with a thin cross between the cells
 * and a bold frame around them. The constructor allocates the rectangles and assigns the cell
 * values, and onMeasure rewrites every rectangle in place for the measured size.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.sudoku.gui.tutorial.board.TutorialCell;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialBoardBlockView extends TutorialBoardView {

    public TutorialBoardBlockView(@NotNull Context cnt, @Nullable AttributeSet attributeSet, int defStyle) {
        super(cnt, attributeSet, defStyle);

        setLines(new RectF[]{
                new RectF(),
                new RectF()});

        setLinesBold(new RectF[]{
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF()});

        setCells(new TutorialCell[]{
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF())});

        int[] values = new int[]{
                4, 1, 0, 2};

        int i = 1;
        int j = 0;

        // k runs from 1 to the cell count while j runs from 0, so cell n receives values[n]. The
        // values array therefore needs at least as many entries as there are cells.
        for (int k = i; k <= getCells().length; k++, j++) {

            int id = k - 1;
            int value = values[j];

            getCells()[id].setValue(value);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The cell side is a quarter of the height left after two bold and three thin lines, but
        // only two of those four slots are used here. Example: height 200, bold 4 and thin 4 give
        // 45.
        float blockSize = (getMeasuredHeight() - 2 * getLineBoldSize() - 3 * getLineSize()) / 4f;

        // The group is 2 * blockSize plus one thin line wide, and half of that is subtracted from
        // the centre. With a width of 300 the group spans 103 to 197.
        float left = (getMeasuredWidth() - getLineSize()) / 2f - blockSize;
        float top = (getMeasuredHeight() - getLineSize()) / 2f - blockSize;
        float right = left + 2 * blockSize + getLineSize();
        float bottom = top + 2 * blockSize + getLineSize();

        getPresetValuePaint().setTextSize(blockSize * 0.7f);
        getUserValuePaint().setTextSize(blockSize * 0.7f);

        // Cells are placed top-left, top-right, bottom-left, bottom-right, matching the order of
        // the values array.
        getCells()[0].getRect().set(left, top, left + blockSize, top + blockSize);
        getCells()[1].getRect().set(right - blockSize, top, right, top + blockSize);
        getCells()[2].getRect().set(left, bottom - blockSize, left + blockSize, bottom);
        getCells()[3].getRect().set(right - blockSize, bottom - blockSize, right, bottom);

        // The two thin lines fill the gaps between cells: a vertical strip one line wide and a
        // horizontal strip one line tall.
        getLines()[0].set(left + blockSize, top, right - blockSize, bottom);
        getLines()[1].set(left, top + blockSize, right, bottom - blockSize);

        // The bold frame lies just outside the group. The top and bottom bars extend one bold size
        // past both sides so that the corners are covered.
        getLinesBold()[0].set(left - getLineBoldSize(), top - getLineBoldSize(), right + getLineBoldSize(), top);
        getLinesBold()[1].set(left - getLineBoldSize(), bottom, right + getLineBoldSize(), bottom + getLineBoldSize());
        getLinesBold()[2].set(left - getLineBoldSize(), top - getLineBoldSize(), left, bottom + getLineBoldSize());
        getLinesBold()[3].set(right, top - getLineBoldSize(), right + getLineBoldSize(), bottom + getLineBoldSize());
    }
}
