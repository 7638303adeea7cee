/*
 * Holds the custom-floor state and writes it into analytics events. When the value is null or
 * multi-ad-unit mode is on, the event gets -1 through putInt; otherwise the floor goes into the
 * bundle as a double under custom_floor. isEnabled is never read when writing.
 */
package bidresult

import analytics.listener.AnalyticsListener2
import app.value.DoubleBox
import com.lorrafen.analytics.event.Event

data class CustomFloorData(
    val value: DoubleBox?,
    val isEnabled: Boolean,
    val isMultiAdUnitEnabled: Boolean
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        if (value == null || isMultiAdUnitEnabled) {
            builder.putInt(-1, CUSTOM_FLOOR_KEY)
        } else {
            builder.bundle.putDouble(CUSTOM_FLOOR_KEY, value.value)
        }
    }

    companion object {

        private const val CUSTOM_FLOOR_KEY = "custom_floor"

        /**
         * Neither preset has a value, so both write the -1 form.
         */
        val DEFAULT = CustomFloorData(
            value = null,
            isEnabled = false,
            isMultiAdUnitEnabled = false
        )

        val ENABLED_EMPTY = CustomFloorData(
            value = null,
            isEnabled = true,
            isMultiAdUnitEnabled = false
        )
    }
}
