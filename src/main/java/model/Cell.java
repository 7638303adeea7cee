package model;

import android.animation.ValueAnimator;
import android.graphics.Color;

/** One cell of the board: its solution, the value the player gave and the notes. */
public class Cell {
    /** Delay between two rings of a board animation. */
    private static final long ANIMATION_STEP_MS = 40;
    private static final long ANIMATION_DURATION_MS = 250;

    private final int row;
    private final int column;
    private final int solution;
    private final boolean given;
    private int value;
    private boolean autoFilled;
    private final CellNotes note;
    private int backgroundColor = Color.TRANSPARENT;

    CellGroup rowGroup;
    CellGroup columnGroup;
    CellGroup blockGroup;
    int block;

    Cell(int row, int column, int solution, int value, boolean given, int notes) {
        this.row = row;
        this.column = column;
        this.solution = solution;
        this.value = value;
        this.given = given;
        this.note = new CellNotes(notes);
    }

    public int row() {
        return row;
    }

    public int column() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public CellNotes getNotes() {
        return note;
    }

    /** The same place on the board. */
    public boolean isSameAs(Cell other) {
        return other != null && row == other.row && column == other.column;
    }

    /** Holds a value that is not its solution. */
    public boolean isInvalid() {
        return value != 0 && value != solution;
    }

    public boolean isFilled() {
        return value != 0;
    }

    public int value() {
        return value;
    }

    public int getValue() {
        return value;
    }

    void setValue(int value) {
        this.value = value;
    }

    public int solution() {
        return solution;
    }

    public int getSolution() {
        return solution;
    }

    /** A given of the puzzle. */
    public boolean isGiven() {
        return given;
    }

    /** A given, or a value that is the solution: neither can change any more. */
    public boolean isLocked() {
        return given || (value != 0 && value == solution);
    }

    public boolean isEditable() {
        return !isLocked();
    }

    public boolean isAutoFilled() {
        return autoFilled;
    }

    void setAutoFilled(boolean autoFilled) {
        this.autoFilled = autoFilled;
    }

    public CellNotes getNote() {
        return note;
    }

    public boolean containsNote(int number) {
        return note.contains(number);
    }

    public CellGroup rowGroup() {
        return rowGroup;
    }

    public CellGroup columnGroup() {
        return columnGroup;
    }

    public CellGroup blockGroup() {
        return blockGroup;
    }

    /** Classic boards have no cages. */
    public CellGroup cageGroup() {
        return null;
    }

    public boolean isSameRow(Cell other) {
        return other != null && other.row == row;
    }

    public boolean isSameBlock(Cell other) {
        return other != null && other.block == block;
    }

    /** No other cell of its row, column or block holds the same value. */
    public boolean isValid() {
        return !rowGroup.hasDuplicateOf(this) && !columnGroup.hasDuplicateOf(this) && !blockGroup.hasDuplicateOf(this);
    }

    public boolean isConflicted() {
        return !isValid();
    }

    public boolean showsConflicts() {
        return value != 0 && isConflicted();
    }

    /** Holds its solution, so that it may light up with its group. */
    public boolean isHighlightable() {
        return value != 0 && value == solution;
    }

    /** White multiplies a highlight paint without changing it. */
    public int highlightColor() {
        return Color.WHITE;
    }

    public int markerColor() {
        return Color.TRANSPARENT;
    }

    public int backgroundColor() {
        return backgroundColor;
    }

    /** Fades the cell from one colour to another, starting after offset animation steps. */
    public ValueAnimator createPreOverlayAnimator(int offset, ValueAnimator.AnimatorUpdateListener listener,
                                                  int from, int to) {
        return createAnimator(offset, listener, from, to);
    }

    /** Fades the cell through three colours, starting after offset animation steps. */
    public ValueAnimator createOverlayAnimator(int offset, ValueAnimator.AnimatorUpdateListener listener,
                                               int from, int via, int to) {
        return createAnimator(offset, listener, from, via, to);
    }

    private ValueAnimator createAnimator(int offset, ValueAnimator.AnimatorUpdateListener listener, int... colors) {
        ValueAnimator animator = ValueAnimator.ofArgb(colors);
        animator.setStartDelay(offset * ANIMATION_STEP_MS);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(a -> backgroundColor = (int) a.getAnimatedValue());
        animator.addUpdateListener(listener);
        return animator;
    }
}
