package vendorlist

import android.content.Context
import androidx.compose.animation.core.v0_2
import androidx.compose.animation.core.x0
import androidx.compose.foundation.layout.t3_2
import androidx.compose.foundation.text.g3_2
import androidx.compose.foundation.text.y2_2
import app.consent.privacy.ConsentSettings
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import consent.applies.AppliesProvider
import consentlog.ConsentLog
import tcf.dto.VendorListMapper
import app.bitset.EventGate
import app.agate.ConsentFeatureFlags
import app.consent.gdpr.GdprConsentSettings
import kotlinx.coroutines.CompletableDeferred
import app.viewbinding.ContextUtils
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

class VendorListRepository(
    trigger: ay.t<*>,
    val settings: VendorListSource,
    val consentSettings: GdprConsentSettings,
    val privacySettings: ConsentSettings,
    val context: Context,
    val appInfo: AppliesProvider,
    val vendorListStorage: ConsentSource,
    val flags: ConsentFeatureFlags,
) : VendorListProvider {

    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    val converter = VendorListMapper()

    val appState = EventGate()
    val updates = ly.d<Unit>()

    val refreshLock = ReentrantLock()

    // Completed with the vendor count once it is known
    val vendorCountRelay = CompletableDeferred<Int>()

    /**
     * The embedded list is read and saved at most once, even when many timeouts hit it.
     */
    val lazyEmbeddedCount = lazy(EmbeddedLoadInitializer(this, 0))

    init {
        // Four sources can trigger a refresh: internal triggers, the external trigger, applies
        // changes and entry into the EU.
        val triggerSource = ay.d(RefreshTrigger(this, 0))
        val triggerEvents = ay.g_2(triggerSource, sx.e_2(t3_2(1)::invoke))
        val externalEvents = ay.g_2(trigger, sx.e_2(androidx.compose.animation.core.t0_2(1)::invoke))
        val appliesChanges = appInfo.appliesState.observe()
        val appliesFilter = androidx.media3.common.m0_2(v0_2(1))
        val appliesEvents = ay.g_2(ay.j(appliesChanges, appliesFilter), sx.e_2(x0(1)::invoke))
        val regionChanges = appInfo.regionChanges
        // The seed uses the current region, so starting inside the EU does not count as entering
        // it.
        val initial = Pair(false, appInfo.getRegion())
        val scanFunction = RegionScanFunction(RegionTransitionReducer())
        val scanned = ay.b0_2(regionChanges, ux.a_2.f_2(initial), scanFunction)
        // Only region switches into EU trigger a refresh
        val euEntries = ay.j(scanned, RegionEntryFilter(RegionEntryCheck()))
        val regionEvents = ay.g_2(euEntries, sx.e_2(g3_2(1)::invoke))
        // Merges up to 4 sources at once, matching the four streams above.
        val merged = ox.h_2.h(triggerEvents, externalEvents, appliesEvents, regionEvents).g(4)
        val refreshes = ay.l(merged, androidx.compose.ui.platform.q(this, 1))
        val scheduler = ky.a_2.c
        ux.b_2.b(scheduler, "scheduler is null")
        // Subscribed for the repository's whole lifetime; the subscription is never disposed here.
        xx.l(refreshes, scheduler).b(wx.h_2())
    }

    override fun getVendorList(
        force: Boolean,
        useEmbedded: Boolean,
        timeoutMillis: Long?,
        preferCached: Boolean
    ): ox.m<VendorList> {
        // A refresh starts when the list is stale, unless a stored list exists and the caller
        // prefers the cache.
        if (!isUpToDate() && (!hasStoredList() || !preferCached)) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] get vendorList, outdated version detected. Start refresh...")
            }
            val refresh = xx.d(VendorListRefreshTask(this, force))
            // Completes when this task finishes or when a refresh already in progress signals the
            // gate.
            var completable: ox.a_2 = xx.a_2(refresh, appState.asCompletable())
            val unit = TimeUnit.MILLISECONDS
            if (timeoutMillis != null) {
                val longValue = timeoutMillis
                val scheduler = ky.a_2.b
                ux.b_2.b(unit, "unit is null")
                ux.b_2.b(scheduler, "scheduler is null")
                // The timeout runs on ky.a_2.b; when it fires, onError decides whether to fall
                // back to the embedded list.
                completable = xx.m(completable, longValue, unit, scheduler)
            }
            val onError = ResultMapper(VendorListTimeoutHandler(this, useEmbedded), 0)
            val recovered = xx.k(completable, onError)
            val cached = loadVendorList(useEmbedded)
            // The list is read only after the refresh completes or is recovered, so it sees any
            // newly saved data.
            return cy.b_2(cached, recovered)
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
        val persistVersion = storedVersion() >= appInfo.vendorListVersion() && storedVersion() != -1
        // Language here holds the installer package name, matching what the refresh saves.
        val lang = ContextUtils.getInstallerPackageName(context) == settings.language().get()
        return persistVersion && definition && lang
    }

    fun hasStoredList(): Boolean {
        return storedVersion() != -1 && settings.formatVersion().get() >= 3
    }

    fun loadVendorList(useEmbedded: Boolean): cy.h_2<Any, VendorList> {
        val storedJson = cy.f_2(StoredJsonReader(this))
        val parser = VendorListJsonParserRef(
            1,
            this,
            VendorListRepository::class.java,
            "parseVendorListJson",
            "parseVendorListJson(Ljava/lang/String;)Lcom/lorrafen/consent2/agreement/gdpr/vendorlist/dto/VendorListDto;",
            0
        )
        val parsed = cy.h_2(storedJson, JsonParseFunction(parser))
        val mapped = cy.h_2(parsed, DtoMapFunction(y2_2(this, 1))).c(ky.a_2.c)
        val handled = cy.h_2(mapped, LoadedListFunction(LoadedListHandler(this, useEmbedded)))
        return cy.h_2(handled, ListResultFunction(ListResultHandler()))
    }

    fun saveVendorList(list: VendorList, installerPkg: String, lang: String) {
        val source = settings
        // The lock keeps readers from seeing the settings half updated; the file write is inside
        // it so the JSON matches the version.
        refreshLock.withLock {
            source.formatVersion().set(list.formatVersion)
            source.getVendorListVersion().set(list.version)
            source.policyVersion().set(list.policyVersion)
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
        updates.d(Unit)
    }
}
