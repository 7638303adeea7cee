/*
 * Reads sdk/cache_whitelist.json from the app's assets and builds a WhiteList from four arrays:
 * database names, preference files each paired with the fields to save, file names and external
 * file names.
 */
package app.agate

import android.content.Context
import app.viewbinding.readText
import org.json.JSONObject
import consent.module.ConsentModule

internal class LoadWhitelistCoroutine(
    private val context: Context
) {

    fun invoke(): WhiteList? {
        try {
            // Every key must be present, because getJSONArray, getJSONObject and getString throw
            // on a missing key or a wrong type. One bad entry therefore fails the whole load
            // instead of giving a partial list.
            val json = JSONObject(context.assets.open("sdk/cache_whitelist.json").readText())
            return WhiteList(
                db = json.getJSONArray("db").let { array ->
                    (0 until array.length()).map { array.getString(it) }
                },
                prefs = json.getJSONArray("prefs").let { array ->
                    (0 until array.length()).map { index ->
                        array.getJSONObject(index).let { pref ->
                            WhiteListPref(
                                name = pref.getString("name"),
                                fieldsForSave = pref.getJSONArray("fields_for_save").let { forSaveArray ->
                                    (0 until forSaveArray.length()).map { forSaveArray.getString(it) }
                                }
                            )
                        }
                    }
                },
                files = json.getJSONArray("files").let { array ->
                    (0 until array.length()).map { array.getString(it) }
                },
                externalFiles = json.getJSONArray("externalFiles").let { array ->
                    (0 until array.length()).map { array.getString(it) }
                }
            )
        } catch (e: Exception) {
            ConsentModule.instance.e("[StopAppManager] Load whitelist error!", e)
            // Both callers pass this null straight to StopAppManager.stopApp as its params.
            return null
        }
    }
}
