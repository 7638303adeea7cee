package gameservices;

/** Events that pause and resume the running game. */
public enum GameEvent {
    PAUSE,
    RESUME
}
