/*
 * Separates an unknown consent string from a known, possibly null, value.
 */
package consent8

sealed interface ConsentStringState {
    data object Unknown : ConsentStringState
    data class Value(val consentString: String?) : ConsentStringState
}
