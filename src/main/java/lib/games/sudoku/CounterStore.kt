package lib.games.sudoku

/** A stored count. */
interface CounterStore {
    var count: Int
}
