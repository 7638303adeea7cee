package app.stability

/** The number of the process's live threads, which the load cycles keep under their limit. */
fun interface ThreadCountProvider {
    fun activeThreadCount(): Int
}
