package network2

// Keeps only the first server date that arrives.
internal class ServerDateUpdater(private val connectionManager: ConnectionManager) :
    (String) -> Unit {

    /**
     * Only the first date is stored; later dates are dropped once the value is non-null.
     */
    override fun invoke(date: String) {
        connectionManager.serverDateState.compareAndSet(null, date)
    }
}
