package controller;

import model.Cell;
import model.GameState;
import model.Mistake;

/** Receives the changes of the running game. */
public interface GameListener {
    void onGameCellsChanged(Cell cell, boolean isAutofill);

    void onGameBoardChanged();

    void onGameStateChanged(GameState state);

    void onGameCellSelected(Cell cell);

    void onGameModeChanged(boolean pencilMode, int numberMode);

    void onGameWrongAction(Cell cell, Mistake mistake);
}
