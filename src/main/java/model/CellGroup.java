package model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A row, column or block of cells. */
public class CellGroup {
    private final List<Cell> cells = new ArrayList<>();

    void add(Cell cell) {
        cells.add(cell);
    }

    public Cell getCell(int index) {
        return cells.get(index);
    }

    public int size() {
        return cells.size();
    }

    /** Every cell holds a value. */
    public boolean isFull() {
        for (Cell cell : cells) {
            if (cell.value() == 0) {
                return false;
            }
        }
        return true;
    }

    /** Full, whatever the values are. */
    public boolean isCompleted() {
        return isFull();
    }

    /** Every cell holds its solution. */
    public boolean isSolved() {
        for (Cell cell : cells) {
            if (cell.value() != cell.solution()) {
                return false;
            }
        }
        return true;
    }

    /** No value stands twice in the group. */
    public boolean isValid() {
        Set<Integer> seen = new HashSet<>();
        for (Cell cell : cells) {
            if (cell.value() != 0 && !seen.add(cell.value())) {
                return false;
            }
        }
        return true;
    }

    /** Whether another cell of the group holds the same value as this one. */
    boolean hasDuplicateOf(Cell cell) {
        for (Cell other : cells) {
            if (other != cell && cell.value() != 0 && other.value() == cell.value()) {
                return true;
            }
        }
        return false;
    }
}
