/*
 * Logs each age gate state it receives at CONFIG level and changes nothing.
 */
package app.agate

import app.agate2.ConsentState
import consent.module.ConsentModule
import java.util.logging.Level

/**
 * Логирует каждое новое состояние Age Gate.
 */
internal class StateLogger : suspend (ConsentState) -> Unit {

    override suspend fun invoke(state: ConsentState) {
        ConsentModule.instance.log(Level.CONFIG) { "[Agate] AGate state: $state" }
    }
}
