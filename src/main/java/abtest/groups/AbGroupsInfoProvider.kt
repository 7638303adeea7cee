/*
 * Adds an "ab_groups" value to each analytics event it sees: the current group names joined by
 * commas, so ["a", "b"] gives "a,b".
 */
package abtest.groups

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event

internal class AbGroupsInfoProvider : AnalyticsListener2 {

    /**
     * This must be set, for example by AbGroupsInfoCollector.collect, before the first onEvent, or
     * the read throws.
     */
    lateinit var groups: Collection<String>

    override fun onEvent(eventBuilder: Event.Builder) {
        val stringBuilder = StringBuilder()
        groups.forEach {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(",")
            }
            stringBuilder.append(it)
        }

        eventBuilder.putValue(stringBuilder.toString(), "ab_groups")
    }

}
