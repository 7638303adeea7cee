package app.consent.sync


/** No-op consumer for mapped preference changes. */
class UnitScopeAction : (Pair<*, *>) -> Unit {
    /**
     * Ignores the value; the mapped change only needs to pass through the chain.
     */
    override fun invoke(p: Pair<*, *>) {}
}
