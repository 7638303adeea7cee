/*
 * Gathers the identifiers the app reports: the advertising info from Google Play services, a
 * Firebase id, a local id and a stored EUID. At construction it starts one background load of the
 * ad info and places the result in a deferred that every cached accessor shares. Fresh loads are
 * possible through a separate accessor. The two ids are exposed as flows that repeat no
 * consecutive value and change with the setters that allow or deny each id.
 */
package identification

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import app.euid.EuidRepository
import flow.AppDispatchers
import identification2.AdjustLimitedAccessId
import identification2.FirebaseAppInstanceLimitedAccessId
import identification2.FirebaseLimitedAccessId
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.identification.IdentificationModule
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import coroutine.scope.CoroutineScopes
import storage.Storage
import app.utils.SingletonHolder
import app.utils.retryWhen

class Identification(context: Context) : IdentificationApi {
    /**
     * Factory hands the constructor reference to SingletonHolder, which takes a Context as its
     * argument.
     */
    companion object Factory : SingletonHolder<Identification, Context>(::Identification)

    /**
     * The cast throws ClassCastException if the context's application context is not an
     * Application.
     */
    val application = context.applicationContext as Application
    private val storage = EuidRepository(Storage(context))
    /**
     * Completed only in init, so the cached ad info, the Google ad id and the full-completion wait
     * all suspend until that single load finishes.
     */
    private val adInfoState: CompletableDeferred<AdvertisingIdClient.Info> = CompletableDeferred()
    private val adInfoAsync: suspend () -> AdvertisingIdClient.Info = { adInfoState.await() }
    /**
     * Unlike adInfoAsync, each call runs a new load with retries instead of reading the cached
     * result.
     */
    private val adInfoActualAsync: suspend () -> AdvertisingIdClient.Info = { withContext(AppDispatchers.ioContext) { loadAdInfoWithRetry() } }
    /**
     * A null id in the ad info becomes the literal "unknown".
     */
    private val googleAdIdAsync: suspend () -> String = { adInfoState.await().id ?: "unknown" }

    private val firebaseId = FirebaseLimitedAccessId("FirebaseId")
    private val firebaseIdState = firebaseId.accessibleState.distinctUntilChanged()

    internal val firebaseIdProvider = FirebaseAppInstanceLimitedAccessId(context)
    private val providerIdState = firebaseIdProvider.accessibleState

    private val localIdProvider = AdjustLimitedAccessId(application)
    private val localIdState = localIdProvider.accessibleState.distinctUntilChanged()

    val gdprForgottenState = localIdProvider.gdprForgottenState

    /**
     * A private delegated property still gets a JVM getter, which would clash with
     * getGoogleAdId(), so it is renamed.
     */
    @get:JvmName("googleAdIdValue")
    private val googleAdId: String by lazy { runBlocking { googleAdIdAsync() } }

    init {
        // Pushes the current Firebase id into the provider's event stream once, on the default
        // scope.
        CoroutineScopes.defaultScope.launch { firebaseId.accessibleEvents.emit(firebaseId.id) }
        CoroutineScopes.ioScope.launch {
            adInfoState.complete(withContext(AppDispatchers.ioContext) { loadAdInfoWithRetry() })
        }
    }

    override fun getLocalIdFlow(): Flow<String?> = localIdState

    override fun getRemoteIdFlow(): Flow<String?> = firebaseIdState

    /** The Firebase user id while it may be used (null when it may not): start-up hands it to Firebase. */
    val firebaseIdFlow: Flow<String?> get() = firebaseIdState

    fun setLocalIdEnabled(enabled: Boolean) {
        localIdProvider.setAccessible(enabled)
    }

    fun setFirebaseIdEnabled(enabled: Boolean) {
        firebaseId.setAccessible(enabled)
    }

    // Suspends until the ad info, the Firebase id and the local id are all available.
    suspend fun awaitIdentificationFullComplete(): Unit = coroutineScope {
        // Each first() completes on the first value its flow emits, null included, so this also
        // returns while an id is denied.
        awaitAll(
            async { adInfoState.await() },
            async { firebaseIdState.first() },
            async { localIdState.first() }
        )
    }

    private suspend fun loadAdInfo(): AdvertisingIdClient.Info = coroutineScope {
        with(GoogleApiAvailabilityLight.getInstance()) {
            val code = isGooglePlayServicesAvailable(application)
            // Any result other than SUCCESS becomes an IllegalStateException carrying the Play
            // services error text, so the retry wrapper treats it as a failed attempt.
            if (code != ConnectionResult.SUCCESS) {
                throw IllegalStateException("Google Play services error: ${GoogleApiAvailabilityLight.getInstance().getErrorString(code)}")
            }
        }
        AdvertisingIdClient.getAdvertisingIdInfo(application)
    }

    /**
     * Waits between attempts use retryDelays, which are 5, 15, 30 and 300 seconds, and each wait
     * is logged at CONFIG when the module logger is enabled.
     */
    private suspend fun loadAdInfoWithRetry(): AdvertisingIdClient.Info = retryWhen(*retryDelays, rethrowLast = false, onRetry = {
        val log = IdentificationModule
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "GoogleAdId will retry in $it(s)")
        }
    }) {
        loadAdInfo()
    }

    override fun getEuid(): String = storage.getEuid()

    override fun setEuid(euid: String) = storage.setEuid(euid)

    override fun getGoogleAdId(): String = googleAdId

    override fun getGoogleAdIdAsync(): suspend () -> String = googleAdIdAsync

    override suspend fun refreshGoogleAdId() {
        // Only awaits the cached deferred, so it never triggers a new ad info load.
        googleAdIdAsync()
    }

    override fun getAdInfoAsync(): suspend () -> AdvertisingIdClient.Info = adInfoAsync

    override fun getAdInfoActualAsync(): suspend () -> AdvertisingIdClient.Info = adInfoActualAsync
}
