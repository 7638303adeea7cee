package commands;

/** Commands the play screen sends to the game controller. */
public enum GameCommand {
    /** Start a new puzzle of the game's complexity. */
    START,
    /** Play the same puzzle again from its givens. */
    RESET,
    /** Leave the running game so that another one can start. */
    INTERRUPT
}
