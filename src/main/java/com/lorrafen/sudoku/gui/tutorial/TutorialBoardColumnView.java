/*
 * Draws a vertical strip of four square cells centred horizontally, with thin lines between the
 * cells and a bold frame around them. The constructor allocates three thin and four bold
 * rectangles plus the cells, and assigns the cell values. onMeasure positions the cells first,
 * then derives each thin line from the edges of the cells around it.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.sudoku.gui.tutorial.board.TutorialCell;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialBoardColumnView extends TutorialBoardView {

    public TutorialBoardColumnView(@NotNull Context cnt, @Nullable AttributeSet attributeSet, int defStyle) {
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
                4, 0, 1, 3};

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

        // Four cells share the height left after the top and bottom bold bars and three thin gaps.
        // The width is set equal, so the cells are square. Example: height 200, bold 4 and thin 4
        // give 45.
        final float blockHeight = ((getMeasuredHeight() - 2 * getLineBoldSize() - 3 * getLineSize())) / (float) cnt;
        final float blockWidth = blockHeight;

        // Centres the strip horizontally; the bold side bars are then placed just outside left and
        // left + blockWidth.
        final float left = (getMeasuredWidth() - blockWidth) / 2f;

        getPresetValuePaint().setTextSize(blockWidth * 0.7f);
        getUserValuePaint().setTextSize(blockWidth * 0.7f);

        // Cells stack downward from just below the top bold bar, each step adding one thin gap.
        // With the example, the tops are 4, 53, 102 and 151, and the last cell ends at 196,
        // leaving 4 for the bottom bar.
        float top = getLineBoldSize();

        for (TutorialCell cell : getCells()) {

            cell.getRect().set(left, top, left + blockWidth, top + blockHeight);
            top += getLineSize() + blockHeight;
        }

        int lineIndex = 0;

        // Line n covers the gap between cells n and n + 1. The line count must stay one less than
        // the cell count, or index + 1 runs past the cell array.
        for (RectF line : getLines()) {

            int index = lineIndex++;

            line.set(
                    left,
                    getCells()[index].getRect().bottom,
                    left + blockWidth,
                    getCells()[index + 1].getRect().top);
        }

        int lineBoldIndex = 0;

        // The top and bottom bars are widened by the bold size on both sides to meet the side
        // bars, which run the full height.
        getLinesBold()[lineBoldIndex].set(left - getLineBoldSize(), 0, left + blockWidth + getLineBoldSize(), getLineBoldSize());
        lineBoldIndex++;

        getLinesBold()[lineBoldIndex].set(left - getLineBoldSize(), getMeasuredHeight() - getLineBoldSize(), left + blockWidth + getLineBoldSize(), getMeasuredHeight());
        lineBoldIndex++;

        getLinesBold()[lineBoldIndex].set(left - getLineBoldSize(), 0, left, getMeasuredHeight());
        lineBoldIndex++;

        getLinesBold()[lineBoldIndex].set(left + blockWidth, 0, left + blockWidth + getLineBoldSize(), getMeasuredHeight());
    }
}
