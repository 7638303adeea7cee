/*
 * Carries an ad revenue event: its type, name, data Bundle, amount and currency, network, and
 * optional ad unit, placement and mediation ids. The time is stamped at construction while both
 * flags are always false. Equals, hashCode and toString cover every constructor field but not the
 * timestamp.
 */
package app.event

import android.os.Bundle

internal class RevenueEventImpl(
    override val type: RevenueEvent.RevenueType,
    override val name: String,
    override val data: Bundle,
    override val revenue: Double,
    override val currency: String,
    override val network: String,
    override val adUnitId: String?,
    override val placement: String?,
    override val adjustMediation: String?
) : RevenueEvent {

    override val timestamp: Long = System.currentTimeMillis()
    override val isInstant: Boolean = false
    override val isSilent: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RevenueEventImpl) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (data != other.data) return false
        if (revenue.compareTo(other.revenue) != 0) return false
        if (currency != other.currency) return false
        if (network != other.network) return false
        if (adUnitId != other.adUnitId) return false
        if (placement != other.placement) return false
        if (adjustMediation != other.adjustMediation) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in by multiplying the running result by 31 and adding its hash;
        // with two fields a and b that gives 31*a + b.
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + data.hashCode()
        // Double's own hashCode, taken from its bit pattern, keeps equal amounts hashing alike.
        result = 31 * result + revenue.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + network.hashCode()
        // Each nullable id adds 0 when null, so absent ids never throw.
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (placement?.hashCode() ?: 0)
        result = 31 * result + (adjustMediation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RevenueEventImpl(type=$type, name=$name, data=$data, revenue=$revenue, currency=$currency, network=$network, adUnitId=$adUnitId, placement=$placement, adjustMediation=$adjustMediation)"
    }
}
