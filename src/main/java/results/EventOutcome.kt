package results

/** How a seasonal event ended for the player. */
enum class EventOutcome {
    WIN,
    LOSE
}
