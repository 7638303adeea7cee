/*
 * Hands out retry delays by stepping through a list once per nextDelay call and staying on the
 * last entry. It restarts from the first entry when the connection flow emits true after its first
 * value, or when the tracker state emits 101. One ReentrantLock guards the list and the index,
 * since the reset listeners run in AppScopes.uiScope while callers may be on other threads.
 */
package ads.control

import app.coroutines2.AppScopes
import app.ads.utils.AdApplicationTracker
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network2.NetworkConnection

class RetryTimeout(
    strategy: List<Long>,
    connectionManager: NetworkConnection,
    settings: AdApplicationTracker
) : RetryDelay {

    private val lock = ReentrantLock()

    private var strategy = strategy
    private var currentIndex = 0 // Should be in range (0, strategy.size - 1)

    init {
        if (strategy.isEmpty()) {
            throw IllegalArgumentException("Retry Strategy can't be empty")
        }
        // drop(1) discards the first emitted value, so only later true values trigger a reset.
        TrueFilterFlow(connectionManager.observeConnected().drop(1))
            .onEach { reset() }
            .launchIn(AppScopes.uiScope)

        IntFilterFlow(settings.observeState(true))
            .onEach { reset() }
            .launchIn(AppScopes.uiScope)
    }

    override fun nextDelay(): Long = lock.withLock {
        val delay = strategy[currentIndex]
        // With [1000, 5000], successive calls return 1000, 5000, 5000, and so on.
        if (currentIndex + 1 < strategy.size) {
            currentIndex++
        }
        return@withLock delay
    }

    override fun setStrategy(strategy: List<Long>) {
        if (strategy.isEmpty()) {
            throw IllegalArgumentException("Retry Strategy can't be empty")
        }
        lock.withLock {
            if (this.strategy == strategy) {
                return
            }

            val currentDelay = this.strategy[currentIndex]
            // At index 1 on [1000, 5000], a new list [2000, 6000] moves to 6000 at index 1; a new
            // list [2000, 3000] has no match, so the index becomes lastIndex.
            currentIndex = when {
                currentIndex == 0 -> 0
                // If new strategy contains the same delay -> reuse index
                strategy.indexOf(currentDelay) >= 0 -> strategy.indexOf(currentDelay)
                // Find the first delay not less than the current one
                else -> strategy.indexOfFirst { delay -> delay >= currentDelay }
                    .takeIf { index -> index >= 0 } ?: strategy.lastIndex
                // If not found -> set last index
            }
            this.strategy = strategy
        }
    }

    override fun reset() {
        lock.withLock {
            currentIndex = 0
        }
    }
}
