package analytics

/**
 * Receives params and flush calls passed on by the analytics front end.
 */
interface ExtraParams {

    /**
     * Set param for analytics.
     */
    fun putParam(value: Any?, key: String)

    fun flush()
}
