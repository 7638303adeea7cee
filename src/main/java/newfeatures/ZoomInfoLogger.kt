package newfeatures

/** Analytics of the zoom's "what's new" pages; times in seconds since the pages opened. */
interface ZoomInfoLogger {
    fun logOpen()

    fun logPage(timeS: Long)

    fun logLastPage(timeS: Long)

    fun logFinish(timeS: Long)

    /** Closed before the end, on [page] (from 1). */
    fun logCloseAtPage(timeS: Long, page: Int)
}
