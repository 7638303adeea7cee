package app.interstitial

/** Callback that ignores both of its arguments. */
class UnusedKeyLambda : (String, Long?) -> Unit {
    /**
     * Does nothing, for callers that need a callback of this shape.
     */
    override fun invoke(key: String, value: Long?) {}
}
