/*
 * Draws a horizontal row of four square cells centred vertically, with thin lines between the
 * cells and a bold frame around them. The constructor allocates three thin and four bold
 * rectangles plus the cells, and assigns the cell values. onMeasure places the cells first, then
 * derives each thin line from the right edge of one cell and the left edge of the next.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.sudoku.gui.tutorial.board.TutorialCell;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialBoardRowView extends TutorialBoardView {

    public TutorialBoardRowView(@NotNull Context cnt, @Nullable AttributeSet attributeSet, int defStyle) {
        super(cnt, attributeSet, defStyle);

        setLines(new RectF[]{
                new RectF(),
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
                3, 1, 2, 0};

        int i = 1;
        int j = 0;

        // Cell n receives values[n]; k and j only run one apart.
        for (int k = i; k <= getCells().length; k++, j++) {

            int id = k - 1;
            int value = values[j];

            getCells()[id].setValue(value);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int cnt = 4;

        // Four cells share the width left after two bold side bars and three thin gaps. The height
        // is set equal, so the cells are square. Example: width 200, bold 4 and thin 4 give 45.
        final float blockWidth = (getMeasuredWidth() - (2 * getLineBoldSize()) - ((cnt - 1) * getLineSize())) / (float) cnt;
        final float blockHeight = blockWidth;

        // Centres the row vertically; the bold bars sit just above top and just below top +
        // blockHeight.
        final float top = (getMeasuredHeight() - blockHeight) / 2f;

        getPresetValuePaint().setTextSize(blockWidth * 0.7f);
        getUserValuePaint().setTextSize(blockWidth * 0.7f);

        // Cells run rightward from just after the left bold bar, each step adding one thin gap.
        // With the example, the lefts are 4, 53, 102 and 151, and the last cell ends at 196.
        float left = getLineBoldSize();

        for (TutorialCell cell : getCells()) {

            cell.getRect().set(left, top, left + blockWidth, top + blockHeight);
            left += getLineSize() + blockWidth;
        }

        int lineIndex = 0;

        // Line n covers the gap between cells n and n + 1. The line count must stay one less than
        // the cell count, or index + 1 runs past the cell array.
        for (RectF line : getLines()) {

            int index = lineIndex++;

            line.set(
                    getCells()[index].getRect().right,
                    top,
                    getCells()[index + 1].getRect().left,
                    top + blockHeight);
        }

        int lineBoldIndex = 0;

        // The top and bottom bars span the whole width. The side bars reach one bold size above
        // and below the cells so that they meet those bars.
        getLinesBold()[lineBoldIndex].set(0, top - getLineBoldSize(), getMeasuredWidth(), top);
        lineBoldIndex++;

        getLinesBold()[lineBoldIndex].set(0, top + blockHeight, getMeasuredWidth(), top + blockHeight + getLineBoldSize());
        lineBoldIndex++;

        getLinesBold()[lineBoldIndex].set(0, top - getLineBoldSize(), getLineBoldSize(), top + blockHeight + getLineBoldSize());
        lineBoldIndex++;

        getLinesBold()[lineBoldIndex].set(getMeasuredWidth() - getLineBoldSize(), top - getLineBoldSize(), getMeasuredWidth(), top + blockHeight + getLineBoldSize());
    }
}
