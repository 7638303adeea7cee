package app.logging

/**
 * Codes are strings so fixed three-digit forms keep leading zeros.
 */
internal sealed class EventCode(val code: String) {

    /**
     * For numeric codes; no zero padding, so 1 becomes "1", not "001".
     */
    class IntEventCode(code: Int) : EventCode(code.toString())

    object EventCode001 : EventCode("001")
    object EventCode003 : EventCode("003")
    object EventCode004 : EventCode("004")
    object EventCode005 : EventCode("005")
    object EventCode006 : EventCode("006")
    object EventCode007 : EventCode("007")
    object EventCode008 : EventCode("008")
    object EventCode010 : EventCode("010")

    /** The age gate's refresh failed and kept the last successful action. */
    object FallbackSkipped : EventCode("fallback_skipped")

    /** The device has no age-signals API. */
    object ApiUnavailable : EventCode("api_unavailable")
}
