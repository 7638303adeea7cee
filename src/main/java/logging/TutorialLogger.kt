package logging

/** What the rules pages report: opening, pages shown, and how the player leaves them. */
interface TutorialLogger {
    fun logOpen()

    /** [page] counts from 1. */
    fun logPageShown(page: Int)

    fun logBack(page: Int)

    fun logDone()

    fun logSkip(page: Int)

    fun logClose()

    /** The first-start tutorial closed on [page] after it was opened at [startTime] (ms). */
    fun logTutorialClosed(startTime: Long, page: Int)
}
