/*
 * A data class implementing TestingConfig with a nullable isEnabled flag.
 */
package app.testing

data class TestingConfigImpl(override val isEnabled: Boolean?) : TestingConfig
