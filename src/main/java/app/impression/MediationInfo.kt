/*
 * Writes the mediator type and mediator id into an analytics event when a mediator type is set.
 */
package app.impression

import com.lorrafen.analytics.event.Event

interface MediationInfo {
    val medId: String?
    val mediatorType: BidMediationType?

    fun fillMediationParams(builder: Event.Builder) {
        mediatorType?.let { mediator ->
            builder.putValue(mediator.value, "m_type")
            medId?.let {
                // med_id is trimmed and is written only for mediator types outside
                // typesWithoutMedId.
                if (!BidMediationType.typesWithoutMedId.contains(mediator)) {
                    builder.putValue(it.trim(), "med_id")
                }
            }
        }
    }
}
