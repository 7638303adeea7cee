package abtest.groups

import com.lorrafen.analytics.event.Event
import json.StringMapJson
import logging.AbTestLog
import java.util.logging.Level

/**
 * [AbGroupsSyncAction] sends an "ab_group" analytics event for every group that changed.
 * It also saves the merged groups to compare again on the next sync.
 */
internal class AbGroupsSyncAction(
    private val holder: AbGroupStorageHolder
) {

    fun sync(groups: Map<String, String>) {
        // When nothing has been stored yet, the "{}" default makes every group count as changed.
        val prevGroups = holder.storage.get(
            key = "all_ab_groups",
            defaultValue = "{}",
            fromJson = { it: String -> StringMapJson.fromJson(it) }
        )

        for ((key, value) in groups) {
            // A missing previous key gives null, so new groups also send an event.
            if (prevGroups[key] != value) {
                val prev = prevGroups[key]
                AbTestLog.log(Level.INFO, "Group changed in $key: $prev->$value")

                Event.Builder("ab_group")
                    .apply {
                        putValue(key, "test")
                        putValue(value, "group")
                    }
                    .build()
                    .send()
            }
        }

        // Merging keeps groups absent from this call, and a later entry wins on a duplicate key.
        holder.storage.set(
            key = "all_ab_groups",
            value = prevGroups + groups,
            true
        )
    }
}
