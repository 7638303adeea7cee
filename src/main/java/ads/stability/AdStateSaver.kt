/*
 * Persists each ad type's latest load state as JSON in the owner's preferences, committing
 * synchronously before returning.
 */
package ads.stability

import ads.analytics.LoadStateInfo
import androidx.core.content.edit

class AdStateSaver(val owner: StabilityTrackerImpl) {

    suspend fun save(adState: LoadStateInfo) {
        owner.apply {
            settings.run {
                val type = adState.type
                // No provider means the stored entry for this type is removed rather than
                // overwritten.
                if (adState.provider == null) {
                    prefs.edit(commit = true) {
                        remove(loadStateKey(adState.type))
                    }
                } else {
                    prefs.edit(commit = true) {
                        putString(
                            loadStateKey(type),
                            gson.toJson(adState, LoadStateInfo::class.java)
                        )
                    }
                }
            }
        }
    }
}
