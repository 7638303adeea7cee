package analytics.ets

/**
 * Settings for event batching and expiry; values from EtsConfigImpl.Builder are already coerced
 * into range or replaced by defaults.
 */
interface EtsConfig {

    /**
     * Whether General Parameters sending is enabled
     */
    val generalParamsSendingEnabled: Boolean

    /**
     * Event time to live in days
     */
    val eventLifetimeDays: Int

    /**
     * Event batch size threshold
     */
    val batchThresholdCount: Int

    /**
     * Event batch time threshold
     */
    val batchTimeThresholdSeconds: Long

    /**
     * Whether service enabled
     */
    val isEnabled: Boolean
}
