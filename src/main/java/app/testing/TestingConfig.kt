package app.testing

/**
 * Exposes whether testing mode is on, as a nullable flag.
 */
interface TestingConfig {

    /**
     * True if Testing enabled
     */
    val isEnabled: Boolean?
}
