package model;

import com.lorrafen.sudoku.R;

/** Kinds of a wrong value: a duplicate in the cell's row, column or block, or just not the solution. */
public enum Mistake {
    ROW_DUPLICATE(R.string.mistake_row_duplicate),
    COLUMN_DUPLICATE(R.string.mistake_column_duplicate),
    BLOCK_DUPLICATE(R.string.mistake_block_duplicate),
    WRONG_NUMBER(R.string.mistake_wrong_number);

    private final int description;

    Mistake(int description) {
        this.description = description;
    }

    public int getDescription() {
        return description;
    }
}
