/*
 * Runs the identification's getGoogleAdIdAsync callable and returns its untyped result.
 */
package app.consent.sync

import identification.Identification

suspend fun invokeSyncAdId(manager: Identification): Any? =
    manager.getGoogleAdIdAsync().invoke()
