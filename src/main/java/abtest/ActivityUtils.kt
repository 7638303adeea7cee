package abtest

import bootstrap.ContextInstaller
import io.reactivex.Observable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxObservable
import storage.AbGroupStorage

/** The screens' access to the A/B test groups (those the A/B test module keeps on the device). */
class ActivityUtils private constructor(private val storage: AbGroupStorage) {

    /** The groups, once there are any: the splash waits for them, with its own timeout. */
    fun loadAbTests(): Observable<HashMap<String, String>> = rxObservable {
        send(HashMap(storage.abGroupsFlow.first { it.isNotEmpty() }))
    }

    companion object {
        @Volatile
        private var instance: ActivityUtils? = null

        @JvmStatic
        fun getInstance(): ActivityUtils = instance ?: synchronized(this) {
            instance ?: ActivityUtils(AbGroupStorage(checkNotNull(ContextInstaller.context))).also { instance = it }
        }
    }
}
