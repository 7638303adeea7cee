package model;

/** What a game asks the player to fill: the whole board, or a row, column or block. */
public enum GameTarget {
    ROW,
    COLUMN,
    BLOCK,
    BOARD
}
