/*
 * Backs CustomFloorManager.config. After an assignment that changes the value by equals, it
 * reapplies the new config to the next floor and then resets the retry delay. The initial value
 * triggers nothing.
 */
package bidresult

import app.mediator.config.FloorConfig
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConfigChangeObserver(
    initialConfig: FloorConfig,
    private val owner: CustomFloorManager
) : ObservableProperty<FloorConfig>(
    initialValue = initialConfig
) {

    override fun afterChange(property: KProperty<*>, oldValue: FloorConfig, newValue: FloorConfig) {
        // Assigning an equal config is ignored, so the floor position is kept.
        if (oldValue != newValue) {
            with(owner) {
                applyConfig(newValue)
                reporter.reset()
            }
        }
    }
}
