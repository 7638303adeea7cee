package app.config2

import serialization.ConfigKey

/**
 * LanviTec ads module config.
 * @param isEnabled whether the module is enabled.
 * @param mainPassEnabled whether the main pass is enabled.
 */
data class LanviTecAdsConfigDto(
    @ConfigKey("enabled")
    val isEnabled: Int? = null,
    @ConfigKey("main_pass_enable")
    val mainPassEnabled: Int? = null,
) {
    /**
     * Overrides the data class default to spell out the fields as plain labels. Both flags are
     * nullable Ints, so null means the key was absent.
     */
    override fun toString(): String =
        "LanviTecAdsConfigDto(" +
                "isEnabled=$isEnabled, " +
                "mainPassEnabled=$mainPassEnabled)"
}
