package model;

/** Board sizes: the side of the board and the width and height of one block. */
public enum BoardSize {
    _6x6(6, 3, 2),
    _9x9(9, 3, 3),
    _16x16(16, 4, 4);

    private final int size;
    private final int blockWidth;
    private final int blockHeight;

    BoardSize(int size, int blockWidth, int blockHeight) {
        this.size = size;
        this.blockWidth = blockWidth;
        this.blockHeight = blockHeight;
    }

    public int getSize() {
        return size;
    }

    public int getBlockWidth() {
        return blockWidth;
    }

    public int getBlockHeight() {
        return blockHeight;
    }

    /** The board whose side has as many cells as the puzzle string has rows. */
    public static BoardSize forCellCount(int cells) {
        for (BoardSize value : values()) {
            if (value.size * value.size == cells) {
                return value;
            }
        }
        throw new IllegalArgumentException("No board of " + cells + " cells");
    }
}
