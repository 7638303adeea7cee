/*
 * Tutorial board of 4 by 4 cells that lays out its cells and grid lines whenever it is measured.
 * The constructor fills fixed-size arrays: 4 thin lines, 6 bold lines and 16 cells. It also gives
 * each cell its starting value. onMeasure then derives a cell size from the measured height and
 * places each cell with a position function. It places every line against the edges of chosen
 * cells, so the lines depend on the cell bounds set just before them.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.sudoku.gui.tutorial.board.TutorialCell;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialBoard4x4View extends TutorialBoardView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Along each axis the board is bold, cell, thin, cell, bold, cell, thin, cell, bold: 3
        // bold lines, 2 thin lines and 4 cells. Example: height 400, bold 4 and thin 2 give (400 -
        // 12 - 4) / 4 = 96, and the text size is 67.2.
        final float cellSize = (this.getMeasuredHeight() - this.getLineBoldSize() * 3.0F - this.getLineSize() * 2.0F) / 4.0F;
        float textSize = 0.7F * cellSize;
        this.getPresetValuePaint().setTextSize(textSize);
        this.getUserValuePaint().setTextSize(textSize);

        // Offset of a row or column of cells: the bold border, the lines and the cells before it
        class LinePositionFunction extends Lambda<Float> implements Function1<Integer, Float> {
            LinePositionFunction() {
                super(1);
            }

            @Override
            public Float invoke(Integer index) {

                return this.linePositionFunction(index);

            }

            /**
             * With the example sizes, indexes 0, 1, 2 and 3 give 4, 102, 202 and 300. The last
             * cell then ends at 396, leaving the final bold line at 396 to 400. Any index other
             * than 0, 1 or 2 takes the index 3 formula. Only 0 to 3 reach it, because the loop
             * uses i % 4 and i / 4 over 16 cells.
             */
            public final float linePositionFunction(int index) {
                float position;
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            position = getLineBoldSize() * 2 + getLineSize() * 2 + cellSize * 3;
                        } else {
                            position = getLineBoldSize() * 2 + getLineSize() + cellSize * 2;
                        }

                    } else {
                        position = getLineBoldSize() + getLineSize() + cellSize;
                    }
                } else {
                    position = getLineBoldSize();
                }

                return position;

            }
        }

        Function1<Integer, Float> linePosition = new LinePositionFunction();

        TutorialCell[] cells = this.getCells();
        for (int i = 0; i < cells.length; i++) {
            // Cell i sits in column i % 4 and row i / 4. For example, cell 6 is column 2, row 1,
            // placed at left 202, top 102 in the example above.
            float left = linePosition.invoke(i % 4);
            float top = linePosition.invoke(i / 4);
            cells[i].getBounds().set(left, top, left + cellSize, top + cellSize);
        }

        // Thin vertical lines follow the right edge of these cells
        Integer[] verticalLineCells = {0, 2};
        ArrayList<Float> verticalLinePositions = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            // The right edges of cells 0 and 2 lie inside each 2 by 2 block, so the thin lines sit
            // after columns 0 and 2.
            verticalLinePositions.add(this.getCells()[verticalLineCells[i]].getBounds().right);
        }
        int lineIndex = 0;
        for (Float position : verticalLinePositions) {
            // Thin vertical lines take slots 0 and 1 of the line array, and the horizontal ones
            // take slots 2 and 3. Each stops short of the bold border at both ends.
            this.getLines()[lineIndex].set(position, this.getLineBoldSize(), this.getLineSize() + position,
                    this.getMeasuredWidth() - this.getLineBoldSize());
            lineIndex++;
        }

        // Thin horizontal lines follow the bottom edge of these cells
        Integer[] horizontalLineCells = {0, 8};
        ArrayList<Float> horizontalLinePositions = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            horizontalLinePositions.add(this.getCells()[horizontalLineCells[i]].getBounds().bottom);
        }
        lineIndex = 0;
        for (Float position : horizontalLinePositions) {
            this.getLines()[lineIndex + 2].set(this.getLineBoldSize(), position,
                    this.getMeasuredHeight() - this.getLineBoldSize(), this.getLineSize() + position);
            lineIndex++;
        }

        // Bold vertical lines; a null cell stands for the outer border at 0
        Integer[] verticalBoldLineCells = {null, 1, 3};
        ArrayList<Float> verticalBoldLinePositions = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            Integer cellIndex = verticalBoldLineCells[i];
            float position = 0.0F;
            if (cellIndex != null) {
                // The right edges of cells 1 and 3 give the block divider and the outer right
                // border, so the three bold vertical lines are at 0, after column 1 and after
                // column 3.
                position = this.getCells()[cellIndex].getBounds().right;
            }
            verticalBoldLinePositions.add(position);
        }
        lineIndex = 0;
        for (Float position : verticalBoldLinePositions) {
            // Bold lines fill slots 0 to 2 for vertical and 3 to 5 for horizontal, and they run
            // the full length of the board.
            this.getLinesBold()[lineIndex].set(position, 0.0F, this.getLineBoldSize() + position, this.getMeasuredWidth());
            lineIndex++;
        }

        // Bold horizontal lines; a null cell stands for the outer border at 0
        Integer[] horizontalBoldLineCells = {null, 4, 12};
        ArrayList<Float> horizontalBoldLinePositions = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            Integer cellIndex = horizontalBoldLineCells[i];
            float position;
            if (cellIndex != null) {
                // The bottom edges of cells 4 and 12 are the ends of rows 1 and 3, giving the
                // block divider and the outer bottom border.
                position = this.getCells()[cellIndex].getBounds().bottom;
            } else {
                position = 0.0F;
            }
            horizontalBoldLinePositions.add(position);
        }
        lineIndex = 0;
        for (Float position : horizontalBoldLinePositions) {
            this.getLinesBold()[lineIndex + 3].set(0.0F, position, this.getMeasuredHeight(), this.getLineBoldSize() + position);
            lineIndex++;
        }
    }

    public TutorialBoard4x4View(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TutorialBoard4x4View(@NotNull Context cnt, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(cnt, attrs, defStyleAttr);

        // These array sizes must match the fixed slot indexes onMeasure writes to. Enlarging an
        // index there without resizing here would throw.
        RectF[] lines = new RectF[4];
        for (int i = 0; i < 4; i++) {
            lines[i] = new RectF();
        }
        setLines(lines);

        RectF[] linesBold = new RectF[6];
        for (int i = 0; i < 6; i++) {
            linesBold[i] = new RectF();
        }
        setLinesBold(linesBold);

        TutorialCell[] cells = new TutorialCell[16];
        for (int i = 0; i < 16; i++) {
            cells[i] = new TutorialCell(new RectF());
        }
        setCells(cells);

        // Initial cell values of the tutorial board, row by row
        Integer[] values = {0, 0, 1, 2, 1, 2, 4, 0, 0, 1, 3, 4, 4, 3, 0, 1};

        // Each value goes to the cell of the same index, read row by row, four per row.
        for (int i = 0; i < 16; i++) {
            getCells()[i].setValue(values[i]);
        }

    }
}
