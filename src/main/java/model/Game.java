package model;

import android.util.SparseIntArray;

import androidx.room.Entity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import controller.GameListener;
import settings.Complexity;

/**
 * A sudoku game: the puzzle and its solution, the player's values and notes, the selection,
 * the mistakes, hints and undo history, and the counters saved with it (table SudokuGame).
 */
@Entity(tableName = "SudokuGame")
public class Game {
    public static final int DEFAULT_HINTS = 3;
    public static final String TYPE_CLASSIC = "classic";

    /** Counters saved with the game, in the order of their columns. */
    private static final String[] STATISTICS = {
            "hintsUsed", "hintsEnded", "hintsZero", "hintsAdd", "pauses", "erases", "undoes",
            "notesFilled", "misclicks", "pencilOn", "pencilOff", "rewardedCancel", "rewardedWatch",
            "countOfClicks", "countOfClicksFi", "zoomFieldAmount"
    };

    private long id;
    private String gameType = TYPE_CLASSIC;
    private int seasonId;
    private int levelId;
    private Complexity complexity = Complexity.EASY;
    private GameState state = GameState.CREATED;
    private long time;
    /** When the game last began to run (elapsed realtime ms), 0 while it does not: [time] grows while it plays. */
    private long runningSince;
    private long lastPlayed;
    private int hintsLeft = DEFAULT_HINTS;
    private String dcGameDate;
    private int dcNumber;
    private GameTarget gameTarget = GameTarget.BOARD;
    private int attempt;
    private int mistakesLimit;
    private int mistakesCount;
    private int mistakesCountAll;
    private int score;
    private long scoreTime;
    private String uniqueId;
    private String eventTitle;
    private String eventSource;
    private int difficultyLevel;
    private boolean tutorialEnabled;
    private final Map<String, Integer> statistics = new LinkedHashMap<>();

    private BoardSize boardSize = BoardSize._9x9;
    private Cell[][] cells;
    private Cell selectedCell;
    private boolean pencilMode;
    private boolean firstInputMode;
    private boolean firstInputNumberSelected;
    private final Deque<int[]> undoStack = new ArrayDeque<>();
    private GameListener listener;

    private boolean numberFirstAvailable = true;
    private boolean identicalHighlightEnabled = true;
    private boolean duplicatesHighlightEnabled = true;
    private boolean areaHighlightEnabled = true;
    private boolean autoCheckEnabled = true;
    private boolean autoRemoveNotes = true;

    public Game() {
        for (String key : STATISTICS) {
            statistics.put(key, 0);
        }
    }

    // ---- board ----

    /**
     * Lays out a puzzle. Both strings hold one character per cell, row by row: a digit (letters
     * from 'a' for 10 and up on 16x16), '0' or '.' for an empty cell of the puzzle.
     */
    public void load(String puzzle, String solution) {
        boardSize = BoardSize.forCellCount(solution.length());
        int size = boardSize.getSize();
        cells = new Cell[size][size];
        for (int i = 0; i < solution.length(); i++) {
            int value = digit(puzzle.charAt(i));
            cells[i / size][i % size] = new Cell(i / size, i % size, digit(solution.charAt(i)), value, value != 0, 0);
        }
        linkGroups();
        selectedCell = null;
        undoStack.clear();
    }

    private static int digit(char c) {
        return c == '.' ? 0 : Character.digit(c, 36);
    }

    private static char character(int value) {
        return Character.forDigit(value, 36);
    }

    private void linkGroups() {
        int size = boardSize.getSize();
        int blockWidth = boardSize.getBlockWidth();
        int blockHeight = boardSize.getBlockHeight();
        CellGroup[] rows = new CellGroup[size];
        CellGroup[] columns = new CellGroup[size];
        CellGroup[] blocks = new CellGroup[size];
        for (int i = 0; i < size; i++) {
            rows[i] = new CellGroup();
            columns[i] = new CellGroup();
            blocks[i] = new CellGroup();
        }
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                Cell cell = cells[row][column];
                int block = (row / blockHeight) * (size / blockWidth) + column / blockWidth;
                cell.block = block;
                cell.rowGroup = rows[row];
                cell.columnGroup = columns[column];
                cell.blockGroup = blocks[block];
                rows[row].add(cell);
                columns[column].add(cell);
                blocks[block].add(cell);
            }
        }
    }

    public BoardSize getBoardSize() {
        return boardSize;
    }

    /** No puzzle is laid out yet. */
    public boolean isLoading() {
        return cells == null;
    }

    public Cell getCell(int row, int column) {
        return findCell(row, column);
    }

    public Cell findCell(int row, int column) {
        int size = boardSize.getSize();
        if (cells == null || row < 0 || column < 0 || row >= size || column >= size) {
            return null;
        }
        return cells[row][column];
    }

    /** The puzzle's solution, one character per cell. */
    public String getSolution() {
        StringBuilder text = new StringBuilder();
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                text.append(character(cell.solution()));
            }
        }
        return text.toString();
    }

    /** The puzzle's givens, one character per cell, '0' for the others. */
    public String getPuzzle() {
        StringBuilder text = new StringBuilder();
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                text.append(cell.isGiven() ? character(cell.value()) : '0');
            }
        }
        return text.toString();
    }

    /** The board as saved: per cell its value, "g" for a given, and the notes' bits, comma separated. */
    public String getCells() {
        StringBuilder text = new StringBuilder();
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(character(cell.value())).append(cell.isGiven() ? "g" : "")
                        .append(':').append(Integer.toHexString(cell.getNote().getMask()));
            }
        }
        return text.toString();
    }

    /** Lays out a saved board (see {@link #getCells()}) on its solution. */
    public void setCells(String saved, String solution) {
        String[] tokens = saved.split(",");
        boardSize = BoardSize.forCellCount(solution.length());
        int size = boardSize.getSize();
        cells = new Cell[size][size];
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            int colon = token.indexOf(':');
            boolean given = token.charAt(1) == 'g';
            cells[i / size][i % size] = new Cell(i / size, i % size, digit(solution.charAt(i)),
                    digit(token.charAt(0)), given, Integer.parseInt(token.substring(colon + 1), 16));
        }
        linkGroups();
    }

    /** How many cells hold each value that is their solution. */
    public SparseIntArray getValueCounts() {
        SparseIntArray counts = new SparseIntArray();
        if (cells != null) {
            for (Cell[] row : cells) {
                for (Cell cell : row) {
                    if (cell.isHighlightable()) {
                        counts.put(cell.value(), counts.get(cell.value()) + 1);
                    }
                }
            }
        }
        return counts;
    }

    /** Cells still without their solution. */
    public int emptyCells() {
        int count = 0;
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                if (cell.value() != cell.solution()) {
                    count++;
                }
            }
        }
        return count;
    }

    // ---- selection ----

    public Cell getSelectedCell() {
        return selectedCell;
    }

    public boolean selectCell(int row, int column) {
        Cell cell = findCell(row, column);
        if (cell == null) {
            return false;
        }
        return selectCell(cell);
    }

    public boolean selectCell(Cell cell) {
        if (cell == null) {
            return false;
        }
        selectedCell = cell;
        if (listener != null) {
            listener.onGameCellSelected(cell);
        }
        return true;
    }

    /** Moves the selection by rows and columns; false at the edge or with nothing selected. */
    public boolean moveSelection(int rows, int columns) {
        if (selectedCell == null) {
            return false;
        }
        return selectCell(selectedCell.row() + rows, selectedCell.column() + columns);
    }

    // ---- input ----

    /**
     * Puts a number in the selected cell: a note in pencil mode, else its value; 0 erases.
     * Returns whether the cell changed.
     */
    public boolean inputValue(int number) {
        Cell cell = selectedCell;
        if (cell == null || !cell.isEditable() || !isRunning()) {
            return false;
        }
        if (number == 0) {
            return eraseValue();
        }
        pushUndo(cell);
        if (pencilMode) {
            cell.setValue(0);
            cell.getNote().toggle(number);
        } else {
            if (cell.value() == number) {
                undoStack.pop();
                return false;
            }
            cell.setValue(number);
            cell.getNote().clear();
            if (number == cell.solution()) {
                score += complexity.getPoints();
                removeNotes(cell, number);
            }
        }
        changed(cell, false);
        return true;
    }

    public boolean applyNumber(int number) {
        return inputValue(number);
    }

    /** Clears the value and notes of the selected cell. */
    public boolean eraseValue() {
        Cell cell = selectedCell;
        if (cell == null || !cell.isEditable() || !isRunning()
                || (cell.value() == 0 && cell.getNote().isEmpty())) {
            return false;
        }
        pushUndo(cell);
        cell.setValue(0);
        cell.getNote().clear();
        changed(cell, false);
        return true;
    }

    /** A correct value is no longer a candidate of its row, column and block. */
    private void removeNotes(Cell cell, int number) {
        if (!autoRemoveNotes) {
            return;
        }
        for (CellGroup group : new CellGroup[]{cell.rowGroup(), cell.columnGroup(), cell.blockGroup()}) {
            for (int i = 0; i < group.size(); i++) {
                group.getCell(i).getNote().remove(number);
            }
        }
    }

    /**
     * Fills the selected cell, or the first cell without its solution when the selection holds
     * it, with the solution. Uses up a hint unless hints are unlimited.
     */
    public boolean applyHint(boolean unlimited) {
        if (!isRunning() || (!unlimited && hintsLeft <= 0)) {
            return false;
        }
        Cell cell = selectedCell;
        if (cell == null || !cell.isEditable()) {
            cell = null;
            for (Cell[] row : cells) {
                for (Cell candidate : row) {
                    if (cell == null && candidate.isEditable()) {
                        cell = candidate;
                    }
                }
            }
        }
        if (cell == null) {
            return false;
        }
        pushUndo(cell);
        cell.setValue(cell.solution());
        cell.getNote().clear();
        cell.setAutoFilled(true);
        removeNotes(cell, cell.solution());
        if (!unlimited) {
            hintsLeft--;
        }
        selectCell(cell);
        changed(cell, true);
        return true;
    }

    public int getHintsUsed() {
        Integer used = getStatistics().get("hintsUsed");
        return used == null ? 0 : used;
    }

    public int getHintsCount() {
        return hintsLeft;
    }

    private void pushUndo(Cell cell) {
        undoStack.push(new int[]{cell.row(), cell.column(), cell.value(), cell.getNote().getMask(),
                cell.isAutoFilled() ? 1 : 0});
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    /** Gives the last changed cell back its value and notes, and selects it. */
    public boolean undo() {
        if (undoStack.isEmpty() || !isRunning()) {
            return false;
        }
        int[] step = undoStack.pop();
        Cell cell = cells[step[0]][step[1]];
        cell.setValue(step[2]);
        cell.getNote().setMask(step[3]);
        cell.setAutoFilled(step[4] == 1);
        count("undoes");
        selectCell(cell);
        changed(cell, false);
        return true;
    }

    /** The undo history as saved: "row,column,value,notes,autofilled" steps, oldest last. */
    public byte[] getCommandStack() {
        StringBuilder text = new StringBuilder();
        for (int[] step : undoStack) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(step[0]).append(',').append(step[1]).append(',').append(step[2]).append(',')
                    .append(step[3]).append(',').append(step[4]);
        }
        return text.toString().getBytes();
    }

    public void setCommandStack(byte[] saved) {
        undoStack.clear();
        if (saved == null || saved.length == 0) {
            return;
        }
        for (String step : new String(saved).split(";")) {
            String[] parts = step.split(",");
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i]);
            }
            undoStack.addLast(values);
        }
    }

    private void changed(Cell cell, boolean autofill) {
        if (listener != null) {
            listener.onGameCellsChanged(cell, autofill);
        }
        checkCompleted();
    }

    /** Completes the game once every cell holds its solution. */
    public boolean checkCompleted() {
        if (cells == null || isFinished() || emptyCells() > 0) {
            return false;
        }
        setGameState(GameState.COMPLETED);
        return true;
    }

    // ---- mistakes ----

    /** Counts a wrong value in the cell, tells what is wrong with it, and fails the game at the limit. */
    public Mistake registerMistake(Cell cell) {
        mistakesCount++;
        mistakesCountAll++;
        Mistake mistake = cell.rowGroup().hasDuplicateOf(cell) ? Mistake.ROW_DUPLICATE
                : cell.columnGroup().hasDuplicateOf(cell) ? Mistake.COLUMN_DUPLICATE
                : cell.blockGroup().hasDuplicateOf(cell) ? Mistake.BLOCK_DUPLICATE
                : Mistake.WRONG_NUMBER;
        if (listener != null) {
            listener.onGameWrongAction(cell, mistake);
        }
        if (isMistakeLimitEnabled() && mistakesCount >= mistakesLimit) {
            setGameState(GameState.FAILED);
        }
        return mistake;
    }

    public boolean isMistakeLimitEnabled() {
        return mistakesLimit > 0;
    }

    /** Mistakes whose popup is not shown. */
    public Set<Mistake> getIgnoredMistakes() {
        return EnumSet.noneOf(Mistake.class);
    }

    public int mistakes() {
        return mistakesCount;
    }

    // ---- state ----

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        countTime(state);
        this.state = state;
    }

    /** Sets the state and tells the listener when it changed. */
    public void setGameState(GameState state) {
        if (this.state == state) {
            return;
        }
        countTime(state);
        this.state = state;
        if (listener != null) {
            listener.onGameStateChanged(state);
        }
    }

    /** Adds the time the game ran until now, and starts counting again if [next] plays. */
    private void countTime(GameState next) {
        long now = android.os.SystemClock.elapsedRealtime();
        time = getTime();
        runningSince = next == GameState.PLAYING ? now : 0;
    }

    public boolean isStarted() {
        return state != GameState.CREATED;
    }

    public boolean isRunning() {
        return state == GameState.PLAYING;
    }

    public boolean isPlaying() {
        return isRunning();
    }

    public boolean isInputEnabled() {
        return isRunning();
    }

    public boolean isCompleted() {
        return state == GameState.COMPLETED;
    }

    public boolean isFailed() {
        return state == GameState.FAILED;
    }

    public boolean isFinished() {
        return isCompleted() || isFailed();
    }

    /** Forgets the board, the selection and the history so that a new puzzle can be laid out. */
    public void clear() {
        id = 0;
        cells = null;
        selectedCell = null;
        undoStack.clear();
        state = GameState.CREATED;
        time = 0;
        runningSince = 0;
        score = 0;
        mistakesCount = 0;
        mistakesCountAll = 0;
        hintsLeft = DEFAULT_HINTS;
        attempt = 0;
        for (String key : STATISTICS) {
            statistics.put(key, 0);
        }
    }

    /** Takes over every saved field of another game (a restored one). */
    public void copyFrom(Game other) {
        id = other.id;
        gameType = other.gameType;
        seasonId = other.seasonId;
        levelId = other.levelId;
        complexity = other.complexity;
        state = other.state;
        time = other.time;
        runningSince = state == GameState.PLAYING ? android.os.SystemClock.elapsedRealtime() : 0;
        lastPlayed = other.lastPlayed;
        hintsLeft = other.hintsLeft;
        dcGameDate = other.dcGameDate;
        gameTarget = other.gameTarget;
        attempt = other.attempt;
        mistakesLimit = other.mistakesLimit;
        mistakesCount = other.mistakesCount;
        mistakesCountAll = other.mistakesCountAll;
        score = other.score;
        scoreTime = other.scoreTime;
        statistics.putAll(other.statistics);
        boardSize = other.boardSize;
        cells = other.cells;
        selectedCell = null;
        undoStack.clear();
        undoStack.addAll(other.undoStack);
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    // ---- modes ----

    public boolean isPencilMode() {
        return pencilMode;
    }

    public void setPencilMode(boolean pencilMode) {
        this.pencilMode = pencilMode;
    }

    /** Number-first input: a number is chosen first, then the cells it goes in. */
    /** Taking notes: the zoom shows a 16x16 board's small cells larger then. */
    public boolean isAdvancedMode() {
        return isPencilMode();
    }

    public boolean isFirstInputMode() {
        return firstInputMode;
    }

    public void setFirstInputMode(boolean firstInputMode) {
        this.firstInputMode = firstInputMode;
    }

    public boolean isNumberFirst() {
        return firstInputMode;
    }

    public boolean isNumberFirstAvailable() {
        return numberFirstAvailable;
    }

    public void setFirstInputNumberSelected(boolean selected) {
        firstInputNumberSelected = selected;
    }

    public boolean hasHighlightedNumber() {
        return firstInputNumberSelected;
    }

    /** The control panel puts the chosen number in the touched cell (onGameCellSelected). */
    public void inputSelectedNumber() {
    }

    public void resetInput() {
    }

    public boolean isSwipeLocked() {
        return false;
    }

    /** Takes the player's highlight, check and input choices. */
    /** The player's options from the settings screen. */
    public void applySettings(settings.GameSettings settings) {
        applySettings(settings.isNumberFirstInput(), settings.isHighlightIdentical(), settings.isHighlightDuplicates(),
                settings.isHighlightAreas(), settings.isHighlightMistakes());
        autoRemoveNotes = settings.isAutoRemoveNotes();
    }

    public void applySettings(boolean numberFirst, boolean identical, boolean duplicates, boolean area,
                              boolean autoCheck) {
        numberFirstAvailable = numberFirst;
        identicalHighlightEnabled = identical;
        duplicatesHighlightEnabled = duplicates;
        areaHighlightEnabled = area;
        autoCheckEnabled = autoCheck;
    }

    public boolean isIdenticalHighlightEnabled() {
        return identicalHighlightEnabled;
    }

    public boolean isDuplicatesHighlightEnabled() {
        return duplicatesHighlightEnabled;
    }

    public boolean isAreaHighlightEnabled() {
        return areaHighlightEnabled;
    }

    public boolean isAutoCheckEnabled() {
        return autoCheckEnabled;
    }

    // ---- kinds of game ----

    public boolean isDailyChallenge() {
        return dcGameDate != null;
    }

    public boolean isDc() {
        return isDailyChallenge();
    }

    public boolean isDcGame() {
        return isDailyChallenge();
    }

    public boolean isChallenge() {
        return isDailyChallenge();
    }

    public boolean isEventGame() {
        return seasonId > 0;
    }

    public boolean isSeasonal() {
        return isEventGame();
    }

    /** The season (event) the game belongs to, 0 for none. */
    public int season() {
        return seasonId;
    }

    public boolean isStandard() {
        return !isDailyChallenge() && !isEventGame() && !tutorialEnabled;
    }

    /** The game-over screen's names of the game: its difficulty, target and where it came from. */
    public Complexity mode() {
        return complexity;
    }

    public GameTarget target() {
        return gameTarget;
    }

    /** The kind of sudoku (classic, killer) that the game is played as. */
    public String settings() {
        return gameType;
    }

    public String sourceName() {
        return eventSource;
    }

    /** The level being played, as the ads count level attempts. */
    public int level() {
        return levelId;
    }

    /** A regular game may be skipped for the next one; events, challenges and the tutorial may not. */
    public boolean canSkip() {
        return isStandard();
    }

    /** 1 once the game's target is reached (the game is won), else 0. */
    public int targetStatus() {
        return isCompleted() ? 1 : 0;
    }

    public boolean isTutorial() {
        return tutorialEnabled;
    }

    public boolean isTutorialGame() {
        return tutorialEnabled;
    }

    public boolean isTutorialEnabled() {
        return tutorialEnabled;
    }

    public void setTutorialEnabled(boolean tutorialEnabled) {
        this.tutorialEnabled = tutorialEnabled;
    }

    // ---- counters ----

    public Map<String, Integer> getStatistics() {
        return statistics;
    }

    public static String[] statisticNames() {
        return STATISTICS.clone();
    }

    private void count(String key) {
        statistics.put(key, statistics.get(key) + 1);
    }

    public void onErase() {
        count("erases");
    }

    public void onNoteEdited() {
        count("notesFilled");
    }

    public void onMisclick() {
        count("misclicks");
    }

    public void onPencilModeOn() {
        count("pencilOn");
    }

    public void onPencilModeOff() {
        count("pencilOff");
    }

    public void onHintUsed() {
        count("hintsUsed");
    }

    public void onHintApplied() {
        count("countOfClicks");
    }

    public void onHintsRunOut() {
        count("hintsEnded");
    }

    public void onHintZeroReached() {
        count("hintsZero");
    }

    public void onRewardedHintRequested() {
        count("rewardedWatch");
    }

    public void onFirstInputStarted() {
        count("countOfClicksFi");
    }

    public void onPause() {
        count("pauses");
    }

    /** A hint earned, for example by watching an ad. */
    public void addHint() {
        hintsLeft++;
        count("hintsAdd");
    }

    // ---- saved fields ----

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public Complexity getComplexity() {
        return complexity;
    }

    public void setComplexity(Complexity complexity) {
        this.complexity = complexity;
    }

    public long getTime() {
        return runningSince > 0 ? time + android.os.SystemClock.elapsedRealtime() - runningSince : time;
    }

    public void setTime(long time) {
        this.time = time;
        if (runningSince > 0) runningSince = android.os.SystemClock.elapsedRealtime();
    }

    public long timeMs() {
        return getTime();
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public int getHintsLeft() {
        return hintsLeft;
    }

    public void setHintsLeft(int hintsLeft) {
        this.hintsLeft = hintsLeft;
    }

    public String getDcGameDate() {
        return dcGameDate;
    }

    public void setDcGameDate(String dcGameDate) {
        this.dcGameDate = dcGameDate;
    }

    /** A daily challenge is named by its date (dd-MM-yyyy). */
    public String getName() {
        return dcGameDate;
    }

    public void setName(String name) {
        this.dcGameDate = name;
    }

    /** What the game asks the player to fill (a daily challenge's target). */
    public GameTarget getIntent() {
        return gameTarget;
    }

    public void setIntent(GameTarget target) {
        this.gameTarget = target;
    }

    /** The daily challenges allow their own number of mistakes. */
    public void setDcMistakesLimit(int limit) {
        this.mistakesLimit = limit;
    }

    /** Coins a won daily challenge adds to the month's cup. */
    public int coinsAwarded() {
        return isDailyChallenge() && isCompleted() ? 1 : 0;
    }

    public int getDcNumber() {
        return dcNumber;
    }

    public void setDcNumber(int dcNumber) {
        this.dcNumber = dcNumber;
    }

    public GameTarget getGameTarget() {
        return gameTarget;
    }

    public void setGameTarget(GameTarget gameTarget) {
        this.gameTarget = gameTarget;
    }

    public int getAttempt() {
        return attempt;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public int getMistakesLimit() {
        return mistakesLimit;
    }

    public void setMistakesLimit(int mistakesLimit) {
        this.mistakesLimit = mistakesLimit;
    }

    public int getMistakesCount() {
        return mistakesCount;
    }

    public void setMistakesCount(int mistakesCount) {
        this.mistakesCount = mistakesCount;
    }

    public int getMistakesCountAll() {
        return mistakesCountAll;
    }

    public void setMistakesCountAll(int mistakesCountAll) {
        this.mistakesCountAll = mistakesCountAll;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(long scoreTime) {
        this.scoreTime = scoreTime;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    /** The game's level in the level file. */
    public int getNumber() {
        return levelId;
    }

    /** How much of the board the player has solved, in percent of the cells that were empty. */
    public float getProgress() {
        int open = 0;
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                if (!cell.isGiven()) {
                    open++;
                }
            }
        }
        return open == 0 ? 100f : 100f * (open - emptyCells()) / open;
    }

    /** The number shown for the game: its level in the level file. */
    public int getGameNumber() {
        return levelId;
    }
}
