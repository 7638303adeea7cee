/*
 * Turns a possibly null ConfigDto into an EtsConfigImpl by copying the analytics ETS settings and
 * the general-params flag into an EtsConfigImpl.Builder and building it. A setting is copied only
 * when every level of its path is non-null, so absent values keep whatever the builder starts
 * with.
 */
package ads.mapping

import analytics.ets.EtsConfigImpl
import app.config2.ConfigDto
import app.util.math.toBooleanOrNull
import config.Mapper

internal class ResponseMapper : Mapper<EtsConfigImpl> {

    override fun map(from: ConfigDto?): EtsConfigImpl {
        return EtsConfigImpl.Builder().apply {
            // A null DTO or a null analytics section still returns a built config; no builder
            // field is set in that case.
            from?.analytics?.let { analytics ->
                analytics.etsConfig?.let { ets ->
                    ets.isEnabled?.let { value ->
                        value.toBooleanOrNull()?.let { safeValue ->
                            isEnabled = safeValue
                        }
                    }
                    // Numbers are converted with toInt or toLong here, with no range check.
                    ets.eventLifetimeDays?.let { value ->
                        eventLifetimeDays = value.toInt()
                    }
                    ets.batchTimeThresholdSeconds?.let { value ->
                        batchTimeThresholdSeconds = value.toLong()
                    }
                    ets.batchThresholdCount?.let { value ->
                        batchThresholdCount = value.toInt()
                    }
                }
                // This sits outside the etsConfig block, so it is applied even when etsConfig is
                // null.
                analytics.generalParamsSendingEnabled?.let { value ->
                    value.toBooleanOrNull()?.let { safeValue ->
                        isGeneralParamsSendingEnabled = safeValue
                    }
                }
            }
        }.build()
    }
}
