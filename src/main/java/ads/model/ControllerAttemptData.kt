/*
 * Groups the per-provider results of one controller attempt under its ad type, mediator ad unit
 * and impression id.
 */
package ads.model

import app.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import app.predict.PredictedAdSource

data class ControllerAttemptData(
    val adType: AdType2,
    val mediatorAdUnit: String?,
    val impressionId: ImpressionId,
    val adProvidersData: List<AdProviderData>
) {

    class ControllerAttemptDataBuilder(
        private val adType: AdType2,
        private val propertiesHolder: PredictedAdSource
    ) {
        var adNetwork: AdNetwork? = null
        /**
         * Collects provider results in order while the attempt runs.
         */
        val adProvidersData = ArrayList<AdProviderData>()

        /** The cycle's attempt under the impression id and ad unit of its source. */
        fun build(): ControllerAttemptData = ControllerAttemptData(
            adType, propertiesHolder.adUnitId, propertiesHolder.impressionId, adProvidersData.toList()
        )
    }
}
