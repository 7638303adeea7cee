package controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import commands.GameCommand;
import gameservices.GameEvent;
import games.GameFactory;
import model.Cell;
import model.Game;
import model.GameState;
import model.Mistake;

/**
 * Runs one game for the play screen: starts, resets, pauses and restores it, and passes every
 * change of the game on to the views that listen.
 */
public class GameController implements GameListener {
    private final Context context;
    private final GameFactory factory;
    private final Game game;
    private final List<GameListener> listeners = new ArrayList<>();

    public GameController(Context context, GameFactory factory, Game game) {
        this.context = context;
        this.factory = factory;
        this.game = game;
        game.setListener(this);
    }

    public Game getGame() {
        return game;
    }

    public void addListener(GameListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GameListener listener) {
        listeners.remove(listener);
    }

    public void attachBoardView(GameListener boardView) {
        addListener(boardView);
    }

    public void dispatch(GameCommand command) {
        switch (command) {
            case START:
                game.clear();
                factory.startGame(context, game);
                game.setLastPlayed(System.currentTimeMillis());
                begin();
                break;
            case RESET:
                String solution = game.getSolution();
                String puzzle = game.getPuzzle();
                int attempt = game.getAttempt();
                int mistakesLimit = game.getMistakesLimit();
                long id = game.getId();
                int levelId = game.getLevelId();
                game.clear();
                game.setId(id);
                game.setMistakesLimit(mistakesLimit);
                game.setAttempt(attempt + 1);
                if (puzzle == null) {
                    // a new screen restarts a saved level: its puzzle comes from the level file
                    game.setLevelId(levelId);
                    factory.startGame(context, game);
                } else {
                    game.load(puzzle, solution);
                }
                begin();
                break;
            case INTERRUPT:
                game.clear();
                // the next game is a new puzzle of its own (not the left game's level or event)
                game.setLevelId(0);
                game.setSeasonId(0);
                // with the mistakes limit the player chose since (the settings' limit applies to new games)
                game.setMistakesLimit(new settings.GameSettings(context).getMistakesLimit());
                break;
        }
    }

    private void begin() {
        game.setState(GameState.PLAYING);
        updateViews();
    }

    public void setAction(GameCommand command) {
        dispatch(command);
    }

    /** Pause and resume the running game. */
    public void dispatchEvent(GameEvent event) {
        if (event == GameEvent.PAUSE && game.isRunning()) {
            game.onPause();
            game.setGameState(GameState.PAUSED);
        } else if (event == GameEvent.RESUME && game.getState() == GameState.PAUSED) {
            game.setGameState(GameState.PLAYING);
        }
    }

    /** The screen leaves the game: it stops counting time. */
    public void stop() {
        dispatchEvent(GameEvent.PAUSE);
    }

    /** A second chance after the mistake limit: the failed game goes on with one mistake to spare. */
    public void resumeGame() {
        if (game.isFailed()) {
            game.setMistakesCount(game.getMistakesLimit() - 1);
            game.setGameState(GameState.PLAYING);
        } else {
            dispatchEvent(GameEvent.RESUME);
        }
    }

    /** Continues a saved game in this screen's game. */
    public void restoreGame(Game saved) {
        game.copyFrom(saved);
        if (game.getState() == GameState.PAUSED || game.getState() == GameState.CREATED) {
            game.setState(GameState.PLAYING);
        }
        updateViews();
    }

    public void setGame(Game saved) {
        restoreGame(saved);
    }

    /** Tells every listener the whole game anew. */
    public void updateViews() {
        for (GameListener listener : new ArrayList<>(listeners)) {
            listener.onGameBoardChanged();
            listener.onGameStateChanged(game.getState());
            listener.onGameModeChanged(game.isPencilMode(), 0);
        }
    }

    /** The selected cell got a value that is not its solution. */
    public void onWrongValue() {
        Cell cell = game.getSelectedCell();
        if (cell != null) {
            game.registerMistake(cell);
        }
    }

    public void onWrongValueEntered() {
        onWrongValue();
    }

    /** The board's animations are over: a full correct board completes the game. */
    public void onBoardChanged() {
        game.checkCompleted();
    }

    public void togglePencilMode() {
        game.setPencilMode(!game.isPencilMode());
        onGameModeChanged(game.isPencilMode(), 0);
    }

    /** Switches between choosing the cell first and choosing the number first. */
    public void switchInputMode() {
        if (game.isNumberFirstAvailable()) {
            game.setFirstInputMode(!game.isFirstInputMode());
            onGameModeChanged(game.isPencilMode(), game.isFirstInputMode() ? 1 : 0);
        }
    }

    @Override
    public void onGameCellsChanged(Cell cell, boolean isAutofill) {
        for (GameListener listener : new ArrayList<>(listeners)) {
            listener.onGameCellsChanged(cell, isAutofill);
        }
    }

    @Override
    public void onGameBoardChanged() {
        for (GameListener listener : new ArrayList<>(listeners)) {
            listener.onGameBoardChanged();
        }
    }

    @Override
    public void onGameStateChanged(GameState state) {
        for (GameListener listener : new ArrayList<>(listeners)) {
            listener.onGameStateChanged(state);
        }
    }

    @Override
    public void onGameCellSelected(Cell cell) {
        for (GameListener listener : new ArrayList<>(listeners)) {
            listener.onGameCellSelected(cell);
        }
    }

    @Override
    public void onGameModeChanged(boolean pencilMode, int numberMode) {
        for (GameListener listener : new ArrayList<>(listeners)) {
            listener.onGameModeChanged(pencilMode, numberMode);
        }
    }

    @Override
    public void onGameWrongAction(Cell cell, Mistake mistake) {
        for (GameListener listener : new ArrayList<>(listeners)) {
            listener.onGameWrongAction(cell, mistake);
        }
    }
}
