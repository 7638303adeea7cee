/*
 * Carries one optional config id string, which may be null.
 */
package config.id

data class ConfigIdConfig(
    val configId: String?
)
