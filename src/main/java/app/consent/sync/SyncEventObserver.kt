/*
 * Accepts any pair and ignores it, so invoking it does nothing.
 */
package app.consent.sync

internal object SyncEventObserver : Function1<Pair<*, *>, Unit> {
    override fun invoke(pair: Pair<*, *>) {}
}
