package settings;

import com.lorrafen.sudoku.R;

/** Difficulty of a puzzle, with its display name and the points a correct digit earns. */
public enum Complexity {
    FAST(R.string.complexity_fast, 5),
    EASY(R.string.complexity_easy, 10),
    MEDIUM(R.string.complexity_medium, 15),
    HARD(R.string.complexity_hard, 20),
    EXPERT(R.string.complexity_expert, 30),
    GIANT(R.string.complexity_giant, 30);

    private final int nameResId;
    private final int points;

    Complexity(int nameResId, int points) {
        this.nameResId = nameResId;
        this.points = points;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getPoints() {
        return points;
    }
}
