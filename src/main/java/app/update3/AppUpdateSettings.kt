/*
 * Keeps update-related state in a dedicated preferences file, exposing one Int value stored under
 * update_showed with a default of 0.
 */
package app.update3

import android.content.Context
import app.scope.AppScope
import app.viewbinding.prefs
import prefstore.PrefsCacheStore
import prefstore.Value

internal class AppUpdateSettings(
    context: Context
) {

    private val store: PrefsCacheStore = PrefsCacheStore(context.prefs("com.lorrafen.appupdate.APP_UPDATE_SETTINGS"), AppScope.scope)

    val updateShown: Value<Int> = store.intValue(0, "update_showed")
}
