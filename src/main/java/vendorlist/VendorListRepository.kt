package vendorlist

import android.content.Context
import app.consent.privacy.ConsentSettings
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import consent.applies.AppliesProvider
import consentlog.ConsentLog
import tcf.dto.VendorListMapper
import app.bitset.EventGate
import agate.AgateApi
import app.consent.gdpr.GdprConsentSettings
import kotlinx.coroutines.CompletableDeferred
import app.viewbinding.getInstallerPackageName2
import consent.applies.AppliesResult
import consent.applies.ConsentRegion
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx2.asObservable
import java.util.Locale
import vendorlist.NetworkContext
import vendorlist.VendorListData
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

internal class VendorListRepository(
    trigger: Observable<*>,
    val settings: VendorListSource,
    val consentSettings: GdprConsentSettings,
    val privacySettings: ConsentSettings,
    val context: Context,
    val appInfo: AppliesProvider,
    val vendorListStorage: NetworkContext,
    val flags: AgateApi,
) : VendorListProvider {

    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    val converter = VendorListMapper()

    val appState = EventGate()
    val updates = PublishSubject.create<Unit>()

    val refreshLock = ReentrantLock()

    // Completed with the vendor count once it is known
    val vendorCountRelay = CompletableDeferred<Int>()

    /**
     * The embedded list is read and saved at most once, even when many timeouts hit it.
     */
    val lazyEmbeddedCount = lazy {
        Single.fromCallable(EmbeddedVendorListLoader(this))
            .doOnSuccess { json ->
                // The embedded list is saved as an English list.
                saveVendorList(converter.toVendorList("en", gson.fromJson(json, tcf.dto.VendorListDto::class.java)), "en", json)
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.CONFIG, "[VendorList] embedded vendor list is loaded from assets")
                }
            }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .cache()
    }

    init {
        // Four sources can trigger a refresh: internal triggers, the external trigger, applies
        // changes and entry into the EU.
        // The stored list was refreshed under another installer: the language check below sees it.
        val triggerEvents = Observable.fromCallable { settings.language().get() }
            .filter { it.isNotEmpty() && it != installerPackage() }.map { false }
        val externalEvents = trigger.map { false }
        val appliesChanges = appInfo.state.asObservable()
        val appliesEvents = appliesChanges.filter { it is AppliesResult.RequestSuccessful }.map { false }
        val regionChanges = appInfo.regionChanges
        // The seed uses the current region, so starting inside the EU does not count as entering
        // it.
        val initial = Pair(false, appInfo.getRegion())
        @Suppress("UNCHECKED_CAST")
        val scanned = regionChanges.scan(initial) { state, region -> RegionTransitionReducer().invoke(state, region) as Pair<Boolean, ConsentRegion> }
        // Only region switches into EU trigger a refresh
        val euEntries = scanned.filter { it.first }
        val regionEvents = euEntries.map { false }
        // Merges up to 4 sources at once, matching the four streams above.
        val merged = Observable.merge(triggerEvents, externalEvents, appliesEvents, regionEvents)
        val refreshes = merged.flatMapCompletable { force -> Completable.defer { VendorListRefreshTask(this, force).call() }.onErrorComplete() }
        val scheduler = Schedulers.io()
        // Subscribed for the repository's whole lifetime; the subscription is never disposed here.
        refreshes.subscribeOn(scheduler).subscribe()
    }

    override fun fetchVendorList(
        force: Boolean,
        useEmbedded: Boolean,
        timeoutMillis: Long?,
        preferCached: Boolean
    ): Single<VendorListData> {
        // A refresh starts when the list is stale, unless a stored list exists and the caller
        // prefers the cache.
        if (!isUpToDate() && (!hasStoredList() || !preferCached)) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] get vendorList, outdated version detected. Start refresh...")
            }
            // Completes when this task finishes or, when a refresh is already in progress, when that
            // one signals the gate.
            var completable: Completable = Completable.defer { VendorListRefreshTask(this, force).call() }
            val unit = TimeUnit.MILLISECONDS
            if (timeoutMillis != null) {
                val longValue = timeoutMillis
                val scheduler = Schedulers.computation()
                // When the timeout fires, onError decides whether to fall back to the embedded list.
                completable = completable.timeout(longValue, unit, scheduler)
            }
            val recovered = completable.onErrorResumeNext { VendorListTimeoutHandler(this, useEmbedded).invoke(it) }
            val cached = loadVendorList(useEmbedded)
            // The list is read only after the refresh completes or is recovered, so it sees any
            // newly saved data.
            return recovered.andThen(cached)
        }
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[VendorList] get vendorList, loading cached version")
        }
        return loadVendorList(false)
    }

    fun storedVersion(): Int =
        settings.getVendorListVersion().get()

    fun isUpToDate(): Boolean {
        // A stored list counts only with format version at least 3, a version at least the app's
        // required one, and the -1 "none stored" value excluded. Example: stored 40, required 38,
        // format 3 and same installer: up to date.
        val definition = settings.formatVersion().get() >= 3
        val persistVersion = storedVersion() >= appInfo.gdprVendorListVersion && storedVersion() != -1
        // Language here holds the installer package name, matching what the refresh saves.
        val lang = installerPackage() == settings.language().get()
        return persistVersion && definition && lang
    }

    fun hasStoredList(): Boolean {
        return storedVersion() != -1 && settings.formatVersion().get() >= 3
    }

    /** The installer's package name, kept as the stored list's "language" (empty when unknown). */
    fun installerPackage(): String = context.getInstallerPackageName2() ?: ""

    fun loadVendorList(useEmbedded: Boolean): Single<VendorListData> {
        val storedJson = Single.fromCallable(VendorListLoader(this)).map { it as String }
        val parser = VendorListJsonParserRef(
            1,
            this,
            VendorListRepository::class.java,
            "parseVendorListJson",
            "parseVendorListJson(Ljava/lang/String;)Lcom/lorrafen/consent2/agreement/gdpr/vendorlist/dto/VendorListDto;",
            0
        )
        val parsed = storedJson.map { parser(it) }
        // The stored list is read in the device's language.
        val mapped = parsed.map { converter.toVendorList(Locale.getDefault().language, it) }.subscribeOn(Schedulers.io())
        return mapped.map(VendorListVersionCheck(this, useEmbedded))
    }

    fun saveVendorList(list: VendorListData, installerPkg: String, lang: String) {
        val source = settings
        // The lock keeps readers from seeing the settings half updated; the file write is inside
        // it so the JSON matches the version.
        refreshLock.withLock {
            source.formatVersion().set(list.specificationVersion)
            source.getVendorListVersion().set(list.version)
//held:            source.policyVersion().set(list.policyVersion)
            // The parameter names are swapped: installerPkg goes into language, and lang holds the
            // raw JSON text that is written to the file.
            source.language().set(installerPkg)
            source.vendorCount().set(list.vendors.size)
            File(context.filesDir, "vendor_list.json").writeText(lang)
        }
        val count = list.vendors.size
        // Only the first completion takes effect; later saves do not change the count that waiters
        // receive.
        vendorCountRelay.complete(count)
        updates.onNext(Unit)
    }
}
