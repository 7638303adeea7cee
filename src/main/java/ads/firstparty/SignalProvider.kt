/*
 * Base for signal providers: buildMap copies buildSignals into an insertion-ordered map, and reset
 * runs resetSignals at most once between updates.
 */
package ads.firstparty

import java.util.concurrent.atomic.AtomicBoolean

abstract class SignalProvider : Resettable {

    // Set once the signals were reset; cleared again by update().
    val resetDone = AtomicBoolean(false)

    final override fun reset() {
        // compareAndSet keeps repeated or concurrent reset calls from clearing twice.
        if (resetDone.compareAndSet(false, true)) {
            resetSignals()
        }
    }

    fun buildMap(): LinkedHashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()

        buildSignals().forEach {
            map[it.key] = it.value
        }

        return map
    }

    abstract fun resetSignals()
    abstract fun buildSignals(): Set<TypedKey<String, Any?>>
}
