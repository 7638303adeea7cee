/*
 * Returns fixed EventInfo answers taken from its constructor and compares by all five fields.
 */
package app.event

internal class EventInfoImpl(
    override val services: Set<String>,
    private val adjustToken: String?,
    private val gdprEvent: Boolean,
    private val immediate: Boolean,
    private val ml: Boolean
) : EventInfo {

    override fun isImmediate() = immediate

    override fun isGdprEvent() = gdprEvent

    override fun getAdjustToken() = adjustToken

    override fun isMl() = ml

    /**
     * Value equality over services, token and all three flags, so two infos built with the same
     * arguments are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventInfoImpl) return false

        if (services != other.services) return false
        if (adjustToken != other.adjustToken) return false
        if (gdprEvent != other.gdprEvent) return false
        if (immediate != other.immediate) return false
        if (ml != other.ml) return false

        return true
    }

    override fun hashCode(): Int {
        // A set's hash depends only on its contents, not their order, so equal sets built in
        // different orders hash alike.
        var result = services.hashCode()
        // A null token adds 0, so hashCode never throws on it.
        result = 31 * result + (adjustToken?.hashCode() ?: 0)
        result = 31 * result + gdprEvent.hashCode()
        result = 31 * result + immediate.hashCode()
        result = 31 * result + ml.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventInfoImpl(services=$services, adjustToken=$adjustToken, gdprEvent=$gdprEvent, immediate=$immediate, ml=$ml)"
    }

}
