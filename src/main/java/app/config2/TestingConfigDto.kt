/*
 * Holds the testing section: one nullable Int flag under the "enabled" key.
 */
package app.config2

import serialization.ConfigKey

data class TestingConfigDto(
    @ConfigKey(NAME_TESTING_IS_ENABLED)
    val isEnabled: Int?
) {

    constructor() : this(null)

    companion object {
        private const val NAME_TESTING_IS_ENABLED = "enabled"

    }

}
