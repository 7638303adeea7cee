/*
 * Forwards each impression to every listener in a fixed array, in array order. The array holds
 * only a MiterixImpressionListener.
 */
package applovin

import app.impression.AdInfo2
import com.applovin.mediation.MaxAd
import miterix.MiterixImpressionListener

internal class ImpressionListenerGroup : ImpressionListener {

    private val listeners: Array<ImpressionListener> = arrayOf(
        MiterixImpressionListener()
    )

    override fun onImpressionRecorded(ad: MaxAd, impressionData: AdInfo2) {
        listeners.forEach { listener ->
            listener.onImpressionRecorded(ad, impressionData)
        }
    }
}
