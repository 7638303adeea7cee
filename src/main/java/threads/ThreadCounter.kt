package threads

/** Counts the process's live threads, which the banner's thread limit is checked against. */
class ThreadCounter {
    fun activeCount(): Int = Thread.activeCount()
}
