/*
 * Holds the ETS settings as an immutable data class, normally made through its mutable Builder,
 * whose fields start at the companion defaults. build() hands each numeric field to rangeOrDefault
 * along with a bound (1, 30L or 25) and that field's default, while the two flags pass through
 * unchanged.
 */
package analytics.ets

import app.util.math.rangeOrDefault

/**
 * The constructor is internal, so code in this module can still create an instance directly,
 * without the Builder's rangeOrDefault calls.
 */
internal data class EtsConfigImpl internal constructor(
    override val isEnabled: Boolean,
    override val eventLifetimeDays: Int,
    override val batchTimeThresholdSeconds: Long,
    override val batchThresholdCount: Int,
    override val generalParamsSendingEnabled: Boolean,
) : EtsConfig {
    class Builder {

        var isEnabled: Boolean = DEFAULT_IS_ENABLED
        var eventLifetimeDays: Int = DEFAULT_EVENT_LIFETIME_DAYS
        var batchTimeThresholdSeconds: Long = DEFAULT_BATCH_TIME_THRESHOLD_SECONDS
        var batchThresholdCount: Int = DEFAULT_BATCH_THRESHOLD_COUNT
        var isGeneralParamsSendingEnabled: Boolean = DEFAULT_IS_GENERAL_PARAMS_SENDING_ENABLED

        /**
         * Arguments match the constructor by position, not by name: batchTimeThresholdSeconds
         * comes before batchThresholdCount here, unlike the Builder's field order. With untouched
         * fields, eventLifetimeDays goes in as 20 with bound 1 and default 20.
         */
        fun build(): EtsConfigImpl {
            return EtsConfigImpl(
                isEnabled,
                eventLifetimeDays.rangeOrDefault(
                    1,
                    DEFAULT_EVENT_LIFETIME_DAYS,
                ),
                batchTimeThresholdSeconds.rangeOrDefault(
                    30L,
                    DEFAULT_BATCH_TIME_THRESHOLD_SECONDS,
                ),
                batchThresholdCount.rangeOrDefault(
                    25,
                    DEFAULT_BATCH_THRESHOLD_COUNT,
                ),
                isGeneralParamsSendingEnabled,
            )
        }
    }

    companion object {
        private const val DEFAULT_IS_ENABLED = true
        private const val DEFAULT_EVENT_LIFETIME_DAYS = 20
        private const val DEFAULT_BATCH_TIME_THRESHOLD_SECONDS = 60L
        private const val DEFAULT_BATCH_THRESHOLD_COUNT = 50
        private const val DEFAULT_IS_GENERAL_PARAMS_SENDING_ENABLED = true
    }
}
