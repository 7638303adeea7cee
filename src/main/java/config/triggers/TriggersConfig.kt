/*
 * Pairs the trigger enable flag with the trigger settings.
 */
package config.triggers

data class TriggersConfig(
    val isEnabled: Boolean,
    val triggers: TriggerSettingsConfig,
)
