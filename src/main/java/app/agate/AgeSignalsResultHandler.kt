/*
 * Writes each Age Signals result into the manager's state and only then passes it to handleResult.
 */
package app.agate

import agate.AgateApi
import com.google.android.play.agesignals.AgeSignalsResult
import kotlinx.coroutines.flow.update

internal class AgeSignalsResultHandler(
    private val manager: AgateApi
) : Function1<AgeSignalsResult, Unit> {

    override fun invoke(result: AgeSignalsResult) {
        manager._state.update {
            it.copy(result = result)
        }
        manager.handleResult(result)
    }
}
