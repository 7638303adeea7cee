/*
 * Holds the per-impression state that goes into analytics events: the ad unit, a random impression
 * id and the custom floor. updateAdUnit refreshes the floor and the unit and counts one attempt,
 * and onEvent copies all three into an event builder.
 */
package app.predict

import bidresult.CustomFloorData
import bidresult.CustomFloorManager
import com.lorrafen.analytics.event.Event
import app.impression.RandomImpressionId
import logging.LogWrapper
import app.value.DoubleBox

internal class ImpressionSession(
    private val log: LogWrapper,
    private val tag: String,
    private val config: CustomFloorManager?
) : PredictedAdSource {

    override var adUnitId: String? = null
    override var impressionId: RandomImpressionId = RandomImpressionId()

    var floor: CustomFloorData = CustomFloorData.DEFAULT
        private set

    fun updateAdUnit(adUnitId: String?) {
        // Throws if no floor manager was given, so this must only be called when config is
        // non-null.
        config!!

        val floor =
            if (!config.config.isEnabled) CustomFloorData.DEFAULT
            else {
                // Takes the next floor from the manager; when none is set the value is null but
                // the floor still reports enabled.
                CustomFloorData(
                    value = config.nextFloor.get()?.let { DoubleBox(it.toDouble()) },
                    isEnabled = true,
                    isMultiAdUnitEnabled = config.isMultiAdUnitEnabled,
                )
            }

        log.i {
            "$tag Update custom floor: ${this@ImpressionSession.floor} -> $floor"
        }

        this.floor = floor
        this.adUnitId = adUnitId
        impressionId.attemptsCount += 1
    }

    fun updateImpressionId() {
        val newId = RandomImpressionId()

        log.i {
            "$tag Update ImpressionId: $impressionId -> $newId"
        }

        impressionId = newId
    }

    override fun onEvent(builder: Event.Builder) {
        impressionId.onEvent(builder)
        floor.onEvent(builder)

        adUnitId?.let { builder.putValue(it, "adunit") }
    }

}
