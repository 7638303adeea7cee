package identification

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/** The ad id info and the user id of [Identification], for Rx callers. */
class LocaleProvider private constructor() {

    fun getAdvertisingIdInfo(): Single<AdvertisingIdClient.Info> =
        rxSingle { Identification.requireValue().getAdInfoAsync()() }

    fun getUserId(): Single<String> = Single.fromCallable { Identification.requireValue().getEuid() }

    companion object {
        private val instance = LocaleProvider()

        @JvmStatic
        fun getInstance(): LocaleProvider = instance
    }
}
