/*
 * Exposes the stored "isInitialCheckPassed" boolean preference from the given prefixed store.
 */
package app.consent2

import app.consent3.PrefixedPreferences

class InitialCheckHolder(
    private val store: PrefixedPreferences
) {

    fun getInitialCheckPassed() = store.booleanPreference("isInitialCheckPassed")
}
