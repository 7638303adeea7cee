package app.impression

import android.os.Bundle
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

/** What an impression's ad tells analytics: its id, network, price and timing. */
interface AdInfo : MediationInfo {
    val id: ImpressionId
    /** Price per mille. */
    val priceValue: Double
    val price: Double
    val floor: DoubleBox?
    val revenue: DoubleBox?
    val createdAt: Long
    val timeout: Long
    val network: AdNetwork
    val networkPlacement: String?
    val extras: Bundle
    val isNotBanner: Boolean
    val adTypeName: String
    val creativeId: String?
    val adSource: String?
    val adUnitId: String?
    val isBidding: Boolean

    fun fillAnalytics(builder: Event.Builder)
}
