package app.event

import com.lorrafen.analytics.event.Event

/**
 * An ad revenue event: the paid amount with the network, unit and placement that earned it.
 */
internal interface RevenueEvent : Event {

    enum class RevenueType { REAL_TIME_REVENUE, DAILY_REVENUE }

    val type: RevenueType
    val revenue: Double
    val currency: String
    val network: String
    val adUnitId: String?
    val placement: String?
    val adjustMediation: String?
}
