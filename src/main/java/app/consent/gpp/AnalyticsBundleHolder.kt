/*
 * Holds one empty Bundle per instance and returns that same Bundle on every call.
 */
package app.consent.gpp

import android.os.Bundle
import com.lorrafen.ads.AdNetwork

class AnalyticsBundleHolder(
    network: AdNetwork.Velsavio
) {
    private val bundle = Bundle()

    fun asBundle(): Bundle = bundle
}
