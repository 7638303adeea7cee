package app.consent.sync

import android.annotation.SuppressLint
import android.os.Build
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.GdprConsentSettings
import app.consent2.ConsentManager2
import app.session.SessionTracker
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import consent.applies.AppliesProvider
import consent.applies.AppliesResult
import consent.ConsentStatus
import consent.lat.LatProvider2
import consent.module.ConsentModule
import app.consent.easy.EasyConsentState
import identification.Identification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.Response
import preferences.Option
import preferences.Some
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level

// ====================================================================
// SyncManagerImpl
// ====================================================================

/**
 * Merges consent state, session and preference changes into debounced sync attempts
 * and dispatches the resulting sync requests.
 */
internal class SyncManagerImpl(
    val scope: SyncStore,
    val gdprConsentSettings: GdprConsentSettings,
    val adjustDataSource: LatProvider2,
    val settings: AppliesProvider,
    val userSession: ConsentManager2,
    val sessionTracker: SessionTracker,
    identification: Identification,
    val syncRepository: SyncDependencies,
    /** The `gdpr_consent_sent` event's hub and params. */
    val syncConfig: sdktracker.AnalyticsSdkTracker,
) {

    /** Where a response's IAB GPP values are written. */
    val gppController = gpp.GppController(syncRepository.context)

    /**
     * The whole pipeline is built and subscribed during construction, so every dependency must be
     * ready when the constructor runs.
     */
    init {
        // Holds the last attempt seen; the attempt filter reads and updates it across emissions.
        val lastAttempt = Ref.ObjectRef<SyncAttempt?>()

        // A forced post in the applies answer asks for a sync even when nothing changed.
        val stateChanges = settings.state.asObservable()
            .filter { it is AppliesResult.RequestSuccessful && it.data.easyPostForce }
            .doOnNext(app.consent2.ConsentActionHandler(1, this)::invoke)
            .map { }

        // A session start while a sync is still outstanding or forced.
        val sessionChanges = MappedSyncFlow(
            flow { sessionTracker.stateFlow.collect(SyncTriggerFilter(this, this@SyncManagerImpl)) }
                .onEach { SessionStartSyncLogger()(it) }
        ).asObservable()

        // Each preference stream starts with its current value so that only a change counts.
        fun <T : Any> changes(source: Observable<*>, value: () -> T, onChange: (T) -> Unit): Observable<Unit> =
            source.map { value() }.startWith(value()).distinctUntilChanged().skip(1).doOnNext(onChange).map { }
        val preferenceChanges = Observable.merge(
            listOf(
                changes(adjustDataSource.enabledState, { adjustDataSource.enabled }) { log("[Sync] lat change detected, lat=$it") },
                changes(settings.regionChanges, { settings.getRegion() }) { log("[Sync] region change detected, region=$it") },
                changes(userSession.easyConsent.changeEvents, { userSession.easyConsent.state }) { log("[Sync] consent change detected") },
                changes(userSession.gdprConsent.changeEvents, { Unit to userSession.gdprConsent.state }, GdprConsentHandler),
                changes(userSession.eprivacyConsent.changeEvents, {
                    userSession.eprivacyConsent.getAnalyticsListInfo() to userSession.eprivacyConsent.state
                }, AnalyticsConsentHandler),
                changes(userSession.doNotSellStore.changeEvents, { userSession.doNotSellStore.state }) { log("[Sync] ccpa change detected, state=$it") },
                changes(userSession.optInController.changeEvents, { userSession.optInController.state }, ConsentEventLogger),
                changes(userSession.agapConsentManager.changeEvents, { userSession.agapConsentManager.state }) { log("[Sync] agap change detected, state=$it") },
            )
        )

        // Consent state, session and preference triggers are merged, debounced by 1000 ms, and each
        // is turned into an attempt of the current consent at the generation asked for (the
        // consent manager asks for one with each decision it takes).
        val syncRequests = Observable.merge(stateChanges, sessionChanges, preferenceChanges)
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .concatMapSingle { _ ->
                val generation = scope.publishedState.value.requestedGeneration
                buildRequest().map { SyncAttempt(Some(it), generation) }
                    .onErrorReturn { error ->
                        log("[Sync] sync request not built: ${error.message}")
                        SyncAttempt(preferences.None, generation)
                    }
            }
        // Drops a request when the attempt filter rejects it against the last attempt, and one
        // that may not be sent (requests off while the age gate blocks the user).
        val newRequests = syncRequests.filter(SyncAttemptChecker(lastAttempt, this)::invoke)
        val allowedRequests = newRequests.filter { scope.requestsEnabled && it.dto is Some }
        // Every allowed request is sent with the identification's ids; a failure asks for the sync
        // again, a response applies the attempt's generation.
        allowedRequests.concatMapMaybe { attempt ->
            rxSingle { Triple(awaitSyncFlow(identification) as String? ?: "", invokeSyncAdId(identification) as String, identification.getGoogleAdId()) }
                .flatMap(SyncRequestFactory(this, (attempt.dto as Some).value))
                .doOnSubscribe { scope.dispatch(SyncEvent.SyncDispatched) }
                .doOnSuccess { onSyncResponse(attempt, it) }
                .doOnError {
                    log("[Sync] sync request failed: ${it.message}", Level.INFO)
                    scope.dispatch(SyncEvent.SyncFailed)
                }
                .toMaybe().onErrorComplete()
        }.subscribe()
    }

    /** The consent the stores hold now, as the sync request's body. */
    internal fun buildRequest(): Single<SyncRequestDto> {
        val gdpr = userSession.gdprConsent
        val gdprData = if (gdpr.state == AdsConsentState.UNKNOWN) Single.just<Option<SyncRequestDto.ConsentAdsDto.GdprDto>>(preferences.None)
            else gdpr.vendorList().flatMap { list -> gdpr.adVendorsAndState(list).map { list to it.second } }.map { (list, info) ->
                val state = info.vendorListStateInfo
                val analytics = userSession.eprivacyConsent.getAnalyticsListInfo().resolvedConsent
                Some(
                    SyncRequestDto.ConsentAdsDto.GdprDto(
                        state.version, list.language, bits(state.purposes), bits(state.legIntPurposes), bits(state.vendors),
                        state.disclosedVendors?.let(::bits), bits(state.legIntVendors),
                        LinkedHashMap(info.adsPartnerListStateInfo.boolPartnersConsent.mapValues { if (it.value) 1 else 0 }),
                        LinkedHashMap(analytics.filterKeys { it.isVisible }.entries.associate { it.key.analytics to if (it.value) 1 else 0 }),
                        formatTimestamp(dateOf(gdpr)),
                    )
                )
            }
        val agap = rxSingle {
            val partners = userSession.agapConsentManager.vendorSource.getAgapList()
            val consent = userSession.agapConsentManager.getConsentStateInfo(partners).partnersConsent
            "1~" + consent.filterValues { it }.keys.sorted().joinToString(".")
        }
        return Single.zip(gdprData, agap) { gdprDto, agapConsent ->
            val context = syncRepository.context
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val easy = userSession.easyConsent
            val ccpa = userSession.doNotSellStore
            val optIn = userSession.optInController
            SyncRequestDto(
                if (easy.state == EasyConsentState.UNKNOWN) null else SyncRequestDto.ConsentEasyDto(easy.state.id, formatTimestamp(dateOf(easy))),
                SyncRequestDto.ConsentAdsDto(
                    (gdprDto as? Some)?.value,
                    if (ccpa.state != consent.ccpa.DoNotSellState.UNKNOWN) SyncRequestDto.ConsentAdsDto.CcpaDto(if (ccpa.state.isRejected) 1 else 0, formatTimestamp(dateOf(ccpa))) else null,
                    agapConsent,
                    if (optIn.state == ConsentStatus.UNKNOWN) null
                    else SyncRequestDto.ConsentAdsDto.OptInDto(optIn.state.code, optIn.firstModifiedTimestamp, optIn.lastModifiedTimestamp),
                    settings.getRegion().id,
                    if (adjustDataSource.enabled) 1 else 0,
                ),
                packageInfo.versionName.orEmpty(),
                packageInfo.longVersionCode.toString(),
                Build.VERSION.RELEASE,
                "5.30.0",
                "streamB",
            )
        }
    }

    /**
     * Applies a sync response (`app.consent.gpp.GppSyncCallback`): a reply older than the generation
     * already applied is dropped, so a late reply cannot overwrite newer consent; else it is told as
     * `gdpr_consent_sent`, the IAB GPP values it carries are stored (`IABGPP_HDR_GppString`,
     * `IABGPP_GppSID` and each section as `IABGPP_<id>_String`, the TCF and US privacy sections under
     * their older keys too) and its generation counts as applied.
     */
    private fun onSyncResponse(attempt: SyncAttempt, response: Response) {
        val values = response.use { if (it.isSuccessful) it.body?.string() else throw Exception("HTTP ${it.code}") }
            ?.takeIf { it.isNotBlank() }
            ?.let { com.google.gson.JsonParser.parseString(it).asJsonObject.entrySet().associate { (key, value) -> key to value.asString } }
            .orEmpty()
        app.consent.gpp.GppSyncCallback(1, this, attempt).invoke(values)
    }

    /** A GPP string the answer carries that can't be read: reported (its values are not stored). */
    fun onGppError(error: Throwable) = reporting.ET2Log.report(error)

    private fun bits(bits: app.bitset.BitSet) = (1..bits.length).joinToString("") { if (bits[it]) "1" else "0" }

    private fun dateOf(store: consent6.BaseConsentStore<*>) = store.lastModifiedTimestamp.takeIf { it > 0 } ?: store.firstModifiedTimestamp

    private fun log(message: String, level: Level = Level.CONFIG) {
        val logger = ConsentModule.instance
        if (logger.enabled) {
            logger.javaLogger.log(level, message)
        }
    }

    /**
     * Pairs an optional request DTO with a generation number; the attempt filter compares attempts
     * by these two fields.
     */
    data class SyncAttempt(val dto: Option<SyncRequestDto>, val generation: Long)

    /**
     * The pattern is fixed with Locale.US; for example 0 in a UTC zone formats as
     * 1970-01-01T00:00:00+0000.
     */
    companion object {
        /** Format a timestamp (millis since epoch) as "yyyy-MM-dd'T'HH:mm:ssZ". */
        @SuppressLint("SimpleDateFormat")
        fun formatTimestamp(ts: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(ts)
    }
}
