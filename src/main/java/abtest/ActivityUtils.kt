package abtest

import io.reactivex.Observable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxObservable

/** The splash's wait for the player's A/B groups. */
class ActivityUtils private constructor() {

    /** The first groups the A/B module holds (stored, or from the config server); waits while there are none. */
    fun loadAbTests(): Observable<HashMap<String, String>> = rxObservable {
        send(HashMap(AbTestManager.requireValue().getAbGroupsFlow().first { it.isNotEmpty() }))
    }

    companion object {
        @Volatile
        private var instance: ActivityUtils? = null

        @JvmStatic
        fun getInstance(): ActivityUtils = instance ?: synchronized(this) {
            instance ?: ActivityUtils().also { instance = it }
        }
    }
}
