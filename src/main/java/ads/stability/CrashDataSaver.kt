/*
 * Stores the given ad info, converted to safety info, as JSON under "crash_data" for the crash
 * check on a later start; a null input clears the stored crash data instead.
 */
package ads.stability

import app.impression.AdInfo2
import androidx.core.content.edit
import safety.toSafetyInfo

class CrashDataSaver(val owner: StabilityTrackerImpl) {

    suspend fun save(safetyInfo: AdInfo2?) {
        owner.apply {
            settings.let {
                if (safetyInfo != null) {
                    val info = safetyInfo.toSafetyInfo()
                    it.prefs.edit(commit = true) {
                        putString("crash_data", it.gson.toJson(info))
                    }
                } else {
                    it.clearCrashData()
                }
            }
        }
    }
}
