package app.consent.sync

import ny.q

/** No-op consumer for mapped preference changes. */
class UnitScopeAction : (q) -> Unit {
    /**
     * Ignores the value; the mapped change only needs to pass through the chain.
     */
    override fun invoke(p: q) {}
}
