/*
 * Draws a cell's noted numbers, enlarged, on a card laid out as a grid of note slots. setData
 * stores the notes and board size and builds the paint. onMeasure then works out the inner cell
 * area, text size and baseline offset, and onDraw places each note in its slot. Until setData has
 * run, onMeasure skips its work and onDraw draws only the card.
 */
package com.lorrafen.sudoku.gui.widgets.zoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import model.BoardSize;
import model.CellNotes;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.NoteFormatter;

public class ZoomedCellView extends CardView {
    public static final float ZOOM_FACTOR = 2.08f;
    /**
     * Note text size as a share of the inner cell height: a 200px height gives 50px text.
     */
    public static final float TEXT_SIZE_FACTOR = 0.25f;

    private CellNotes cellNote;
    private BoardSize boardType;
    private Paint paint;
    private int textColorNote;
    private float noteTop;
    private int cellWidth;
    private int cellHeight;


    public ZoomedCellView(@NonNull Context context) {
        this(context, null);
    }

    public ZoomedCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Default style attribute; applyStyle falls back to Widget_Sudoku_ZoomCell when the theme
        // does not set it.
        this(context, attrs, R.attr.zoomCellStyle);
    }

    public ZoomedCellView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        setShadow(true);
        setRadius(getResources().getDimension(R.dimen.zoomed_view_corner_radius));

        applyStyle(attrs, defStyleAttr);
    }

    public void setShadow(boolean hasShadow) {
        setCardElevation(hasShadow ? getResources().getDimension(R.dimen.zoomed_view_elevation) : 0);
    }

    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ZoomedCellView, defStyleAttr, R.style.Widget_Sudoku_ZoomCell);

        textColorNote = a.getColor(R.styleable.ZoomedCellView_zcTextColor, Color.BLACK);
        setCardBackgroundColor(a.getColor(R.styleable.ZoomedCellView_zcBgColor, Color.WHITE));

        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skips note drawing until setData has supplied paint, board size and notes.
        if (paint == null || boardType == null || cellNote == null) {
            return;
        }

        paint.setColor(textColorNote);

        int cellCount = boardType.getSize();

        // Slot grid size: a board of size 9 with blocks 3 wide and 3 high gives 3 columns and 3
        // rows. A size of 6 with blocks 3 wide and 2 high gives 2 columns and 3 rows.
        int cellsInRow = cellCount / boardType.getBlockWidth();
        int rowsInColumn = cellCount / boardType.getBlockHeight();

        float cellNoteWidth = (float) cellWidth / cellsInRow;
        float cellNoteHeight = (float) cellHeight / rowsInColumn;

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();

        // Note n fills slot n-1 in row-major order. With 3 columns, note 5 gives index 4, column
        // 1, row 1. x is the slot's horizontal center, since the paint centers text, and y is the
        // slot top plus noteTop.
        for (Integer note : cellNote.getNotedNumbers()) {
            int index = note - 1;
            int columnIndex = index % cellsInRow;
            int rowIndex = index / cellsInRow;

            canvas.drawText(
                    NoteFormatter.format(note),
                    paddingLeft + columnIndex * cellNoteWidth + cellNoteWidth / 2,
                    paddingTop + rowIndex * cellNoteHeight + noteTop,
                    paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        if (boardType != null && paint != null) {
            cellWidth = widthSize - getPaddingLeft() - getPaddingRight();
            cellHeight = heightSize - getPaddingTop() - getPaddingBottom();

            int cellCount = boardType.getSize();

            int rowsInColumn = cellCount / boardType.getBlockHeight();

            // Baseline offset within a slot: half the slot height minus half of (descent +
            // ascent). For cellHeight 300 with 3 rows, that is 50 minus that half-sum, using the
            // paint's text size at this point.
            noteTop = (float) cellHeight / (rowsInColumn * 2) - (paint.descent() + paint.ascent()) / 2;

            paint.setTextSize(cellHeight * TEXT_SIZE_FACTOR);
        }
    }

    public void setData(CellNotes note, BoardSize type) {
        this.boardType = type;
        this.cellNote = note;

        // A new Paint replaces the old one, so the text size onMeasure set is lost until the next
        // measure pass.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
    }
}
