/*
 * Callback receiving each recorded MaxAd with its AdInfo2 impression data.
 */
package applovin

import app.impression.AdInfo2
import com.applovin.mediation.MaxAd

internal interface ImpressionListener {
    fun onImpressionRecorded(ad: MaxAd, impressionData: AdInfo2)
}
