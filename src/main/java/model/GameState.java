package model;

/** Life of a game: created, then playing or paused, until it is completed or failed. */
public enum GameState {
    CREATED,
    PLAYING,
    PAUSED,
    COMPLETED,
    FAILED
}
