/*
 * Lays out a fixed 6×6 tutorial board whose columns are grouped in threes and whose rows are
 * grouped in twos. The constructor allocates 36 cells plus seven thin and seven bold line
 * rectangles, and fills the cells row by row from a fixed value table. onMeasure then rewrites all
 * of those rectangles in place for the measured size. Cell rectangles are placed first, because
 * every line other than the two outer edges at 0 is positioned from the right or bottom edge of a
 * cell. Thin lines use getLines() slots 0–3 (vertical) and 4–6 (horizontal); bold lines use
 * getLinesBold() slots 0–2 (vertical) and 3–6 (horizontal).
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.sudoku.gui.tutorial.board.TutorialCell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialBoard6x6View extends TutorialBoardView {

    public TutorialBoard6x6View(@NotNull Context cnt, @Nullable AttributeSet attributeSet, int defStyle) {
        super(cnt, attributeSet, defStyle);
        // Seven thin separators: four vertical ones after columns 0, 1, 3 and 4, and three
        // horizontal ones below rows 0, 2 and 4. Their sizes are filled in by onMeasure.
        setLines(new RectF[]{
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF()});

        // Seven bold separators: three vertical ones (the left edge, after column 2 and after
        // column 5) and four horizontal ones (the top edge and below rows 1, 3 and 5).
        setLinesBold(new RectF[]{
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF(),
                new RectF()});

        // The 36 cells are stored in row-major order, with index = row * 6 + column. Their
        // rectangles stay empty until onMeasure sets them.
        setCells(new TutorialCell[]{
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),

                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),

                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),

                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),

                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),

                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF()),
                new TutorialCell(new RectF())});

        // Values follow the same row-major order, one row of six per line. The loop below reads
        // exactly 36 entries, so the array length must match the cell count.
        int[] values = new int[]{
                4, 2, 3, 5, 0, 6,
                0, 6, 1, 3, 2, 4,

                1, 5, 4, 2, 6, 0,
                2, 0, 6, 4, 5, 1,

                3, 1, 0, 6, 4, 5,
                6, 4, 5, 0, 3, 2
        };

        for (int i = 0; i < 36; i++) {

            int id = i;
            int value = values[i];

            getCells()[id].setValue(value);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int cnt = 6;

        // Horizontally the board holds three bold lines and four thin ones, and the remaining
        // width is split across six columns. Example: width 320, bold 4 and thin 2 give (320 - 12
        // - 8) / 6 = 50.
        final float cellWidth = (getMeasuredWidth() - (3 * getLineBoldSize()) - ((cnt - 2) * getLineSize())) / cnt;
        // Vertically there are four bold lines (the two outer edges plus one after each of the
        // first two row pairs) and three thin ones, matching the sums in rowOffset below.
        final float cellHeight = (getMeasuredHeight() - (4 * getLineBoldSize()) - (cnt - 3) * getLineSize()) / cnt;

        // Text size follows the cell width only; the cell height plays no part in it.
        getPresetValuePaint().setTextSize(cellWidth * 0.7f);
        getUserValuePaint().setTextSize(cellWidth * 0.7f);

        // Columns are grouped in blocks of three, separated by bold lines.
        class ColumnOffsetFunction extends Lambda<Float> implements Function1<Integer, Float> {

            /**
             * Lambda(1) declares a one-argument Kotlin function. The class captures cellWidth,
             * which must therefore stay final.
             */
            ColumnOffsetFunction() {
                super(1);
            }

            /**
             * Returns a column's left x as the running sum of every line and cell before it. With
             * the example above, columns 0–5 start at 4, 56, 108, 162, 214 and 266, and the last
             * one ends at 316, leaving 4 for the right bold edge. Any argument above 4 falls to
             * the default case, which is column 5.
             */
            private float columnOffset(int column) {

                float offset;

                switch (column) {

                    case 0:

                        offset = getLineBoldSize();
                        break;

                    case 1:

                        offset = getLineBoldSize() + getLineSize() + cellWidth;
                        break;

                    case 2:

                        offset = getLineBoldSize() + getLineSize() + cellWidth + getLineSize() + cellWidth;
                        break;

                    case 3:

                        offset = getLineBoldSize() + getLineSize() + cellWidth + getLineSize() + cellWidth + getLineBoldSize() + cellWidth;
                        break;

                    case 4:

                        offset = getLineBoldSize() + getLineSize() + cellWidth + getLineSize() + cellWidth + getLineBoldSize() + cellWidth + getLineSize() + cellWidth;
                        break;

                    default:

                        offset = getLineBoldSize() + getLineSize() + cellWidth + getLineSize() + cellWidth + getLineBoldSize() + cellWidth + getLineSize() + cellWidth + getLineSize() + cellWidth;
                        break;
                }

                return offset;
            }

            @Override
            public Float invoke(Integer integer) {
                return columnOffset(integer.intValue());
            }
        }

        Function1<Integer, Float> columnOffsetFunction = new ColumnOffsetFunction();

        // Rows are grouped in blocks of two, separated by bold lines.
        class RowOffsetFunction extends Lambda<Float> implements Function1<Integer, Float> {

            RowOffsetFunction() {
                super(1);
            }

            /**
             * Returns a row's top y. A thin line follows rows 0, 2 and 4, and a bold line follows
             * rows 1 and 3. Example: bold 4, thin 2 and cellHeight 50 give tops of 4, 56, 110,
             * 162, 216 and 268.
             */
            private float rowOffset(int row) {

                final float offset;

                switch (row) {

                    case 0:

                        offset = getLineBoldSize();
                        break;

                    case 1:

                        offset = getLineBoldSize() + getLineSize() + cellHeight;
                        break;

                    case 2:

                        offset = getLineBoldSize() + getLineSize() + cellHeight + getLineBoldSize() + cellHeight;
                        break;

                    case 3:

                        offset = getLineBoldSize() + getLineSize() + cellHeight + getLineBoldSize() + cellHeight + getLineSize() + cellHeight;
                        break;

                    case 4:

                        offset = getLineBoldSize() + getLineSize() + cellHeight + getLineBoldSize() + cellHeight + getLineSize() + cellHeight + getLineBoldSize() + cellHeight;
                        break;

                    default:

                        offset = getLineBoldSize() + getLineSize() + cellHeight + getLineBoldSize() + cellHeight + getLineSize() + cellHeight + getLineBoldSize() + cellHeight + getLineSize() + cellHeight;
                        break;
                }

                return offset;
            }

            @Override
            public Float invoke(Integer integer) {
                return rowOffset(integer.intValue());
            }
        }

        Function1<Integer, Float> rowOffsetFunction = new RowOffsetFunction();

        int i = 0;

        // Cells are visited in array order, so i maps back to a row and a column; for example,
        // cell 14 is row 2, column 2.
        for (TutorialCell cell : getCells()) {

            final int columns = 6;

            int column = i % columns;
            int row = i / columns;

            float left = columnOffsetFunction.invoke(column);
            float top = rowOffsetFunction.invoke(row);
            float right = left + cellWidth;
            float bottom = top + cellHeight;

            cell.getRect().set(left, top, right, bottom);

            i++;
        }

        // These are first-row cells whose right edges start the thin vertical lines. Columns 2 and
        // 5 are skipped because bold lines go there.
        Integer[] columnBoundaryPositions = {0, 1, 3, 4};

        List<Float> columnOffsets = new ArrayList<>();

        for (int columnBoundaryPosition : columnBoundaryPositions) {
            columnOffsets.add(getCells()[columnBoundaryPosition].getRect().right);
        }

        int lineIndex = 0;

        for (float offset : columnOffsets) {

            int index = lineIndex++;

            float left = offset;
            float top = getLineBoldSize();
            float right = left + getLineSize();
            // Each vertical thin line starts one bold size in from one end and stops one bold size
            // short of the other.
            float bottom = getMeasuredWidth() - getLineBoldSize();

            getLines()[index].set(left, top, right, bottom);
        }

        // Cells 0, 12 and 24 are the first cells of rows 0, 2 and 4, so their bottom edges start
        // the horizontal thin lines.
        Integer[] rowBoundaryPositions = {0, 12, 24};

        List<Float> rowOffsets = new ArrayList<>();

        for (int rowBoundaryPosition : rowBoundaryPositions) {
            rowOffsets.add(getCells()[rowBoundaryPosition].getRect().bottom);
        }

        lineIndex = 0;

        for (float offset : rowOffsets) {

            int index = lineIndex++;

            float left = getLineBoldSize();
            float top = offset;
            float right = getMeasuredHeight() - getLineBoldSize();
            float bottom = top + getLineSize();

            // Horizontal thin lines come after the four vertical ones, hence the offset of 4.
            getLines()[index + 4].set(left, top, right, bottom);
        }

        // A null position stands for the outer edge at 0.
        Integer[] bigColumnBoundaryPositions = {null, 2, 5};

        List<Float> bigColumnOffsets = new ArrayList<>();

        // Cells 2 and 5 are the last columns of each three-column group, so their right edges
        // start the middle and right bold lines.
        for (Integer bigColumnBoundaryPosition : bigColumnBoundaryPositions) {
            bigColumnOffsets.add(bigColumnBoundaryPosition != null ? getCells()[bigColumnBoundaryPosition].getRect().right : 0);
        }

        lineIndex = 0;

        for (float offset : bigColumnOffsets) {

            float left = offset;
            float top = 0;
            float right = offset + getLineBoldSize();
            float bottom = getMeasuredWidth();

            // Each bold line starts at its offset and grows right by the bold size, so the line at
            // offset 0 covers the strip before column 0 begins.
            getLinesBold()[lineIndex++].set(left, top, right, bottom);
        }

        // Cells 6, 18 and 30 are the first cells of rows 1, 3 and 5, the last row of each two-row
        // group. Their bottom edges start the inner and bottom bold lines.
        Integer[] bigRowBoundaryPositions = {null, 6, 18, 30};

        List<Float> bigRowOffsets = new ArrayList<>();

        for (Integer bigRowBoundaryPosition : bigRowBoundaryPositions) {
            bigRowOffsets.add(bigRowBoundaryPosition != null ? getCells()[bigRowBoundaryPosition].getRect().bottom : 0);
        }

        lineIndex = 0;

        for (float offset : bigRowOffsets) {

            float left = 0;
            float top = offset;
            float right = getMeasuredHeight();
            float bottom = offset + getLineBoldSize();

            // Horizontal bold lines follow the three vertical ones, so they fill slots 3 to 6.
            getLinesBold()[lineIndex++ + 3].set(left, top, right, bottom);
        }
    }
}
