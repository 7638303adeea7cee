package model;

import java.util.ArrayList;
import java.util.List;

/** The pencil marks of one cell, one bit per number. */
public class CellNotes {
    private int mask;

    public CellNotes(int mask) {
        this.mask = mask;
    }

    public boolean isEmpty() {
        return mask == 0;
    }

    public boolean contains(int number) {
        return (mask & (1 << number)) != 0;
    }

    public void toggle(int number) {
        mask ^= 1 << number;
    }

    public void remove(int number) {
        mask &= ~(1 << number);
    }

    public void clear() {
        mask = 0;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return mask;
    }

    public List<Integer> getCandidates() {
        return getNotedNumbers();
    }

    public List<Integer> getNotedNumbers() {
        List<Integer> numbers = new ArrayList<>();
        for (int number = 1; number < 32; number++) {
            if (contains(number)) {
                numbers.add(number);
            }
        }
        return numbers;
    }
}
