/*
 * Event restored from storage with its data, name and timestamp; it is never instant or silent.
 */
package app.predict

import android.os.Bundle
import com.lorrafen.analytics.event.Event

internal class PredictedEvent(
    override val data: Bundle,
    override val name: String,
    override val timestamp: Long
) : Event {

    override val isInstant: Boolean
        get() = false
    override val isSilent: Boolean
        get() = false
}
