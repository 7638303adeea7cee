/*
 * For Miterix impressions reported through MAX, copies the ad source and creative id into the
 * impression extras.
 */
package miterix

import app.impression.AdInfo2
import ads.max.MaxAdUtils
import applovin.ImpressionListener
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork

public class MiterixImpressionListener : ImpressionListener {

    override fun onImpressionRecorded(ad: MaxAd, impressionData: AdInfo2) {
        // Matches on provider, so any network sharing Miterix's provider passes.
        if (impressionData.network.adProvider != AdNetwork.Miterix.adProvider) {
            return
        }
        // Each key is written only when its value is non-null.
        MaxAdUtils.getAdSource(ad)?.let { adSource ->
            impressionData.extras.putString("ad_source", adSource)
        }
        ad.creativeId?.let { creativeId ->
            impressionData.extras.putString("creativeId", creativeId)
        }
    }
}
