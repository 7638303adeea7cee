package testconfig

import app.config2.ConfigDto
import com.lorrafen.analytics.event.Event
import config.Mapper

/** The A/B groups that the config server assigns, by test name, with the events each group sends. */
internal class AbTestConfig(val groups: Map<String, PurposeGroup>)

internal class PurposeGroup(val groupName: String, val events: List<GroupEvent>)

/** An event that the server asks the app to send once the group applies. */
internal class GroupEvent(val event: Event)

/** Reads the config's "ab_groups": entries without a name or group are left out. */
internal class AbTestConfigDeserializer : Mapper<AbTestConfig> {

    override fun map(dto: ConfigDto?): AbTestConfig = AbTestConfig(
        dto?.abGroups.orEmpty()
            .filter { it.name != null && it.group != null }
            .associate { test ->
                test.name!! to PurposeGroup(test.group!!, test.events.orEmpty().mapNotNull { event ->
                    event.name?.let { name ->
                        GroupEvent(Event.Builder(name).apply { event.params?.forEach { (k, v) -> putValue(v, k) } }.build())
                    }
                })
            }
    )
}
