package consent.applies

import app.bitset.EventGate
import app.consent.gdpr.GdprConsentSettings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import app.session.SessionTracker
import consent.ConsentSettings
import identification.Identification
import preferences.PreferenceProperty
import preferences.PreferenceValue

/** Requests `/applies` data and provides the stored region */
class AppliesProvider(
    /** Session tracker */
    val sessionTracker: SessionTracker,
    /** Applies properties and settings data source */
    settings: AppliesSettings,
    /** GDPR consent settings */
    val gdprConsentSettings: GdprConsentSettings,
    /** Opt-in consent settings */
    val optInConsentSettings: ConsentSettings,
    /** App id provider */
    val appIdProvider: Identification,
    /** Context and network dependencies of the request */
    val requestContext: AppliesDependencies
) : RegionProvider {

    /** Whether refreshes are enabled */
    var enabled = false

    /** Prevents concurrent refreshes */
    val refreshFlag = EventGate()

    /** Returns the stored region */
    override fun getRegion(): ConsentRegion {
        // Reads storage on every call; with nothing stored, the region is UNKNOWN.
        return regionSetting.get()
    }

    /** Stored region and region source */
    val regionSetting: PreferenceProperty<ConsentRegion> = settings.getRegion()
    /**
     * With nothing stored, or a stored value that cannot be parsed, this reads MANUAL.
     */
    val regionSourceSetting: PreferenceProperty<ConsentMode> = settings.getRegionSource()

    /** Latest known version of GDPR Vendor List model */
    private val gdprVersionSetting: PreferenceProperty<Int> = settings.getGdprVendorListVersion()

    /** Latest known version of GDPR Vendor List specification */
    internal val gdprSpecificationSetting: PreferenceProperty<Int> = settings.getGdprVendorListSpecification()

    /** Refresh signal */
    private val refreshSignal = BehaviorSubject.create<Unit>()

    /** Wraps the observable of the stored region */
    val regionChanges: Observable<ConsentRegion> = (regionSetting as PreferenceValue<ConsentRegion>).observe().hide()

    /** Lazily created holder of the latest [AppliesResult] */
    val stateHolder: MutableStateFlow<AppliesResult> by lazy { MutableStateFlow<AppliesResult>(AppliesResult.Idle) }

    /**
     * Reading stateHolder here forces the lazy holder to be created when the provider is
     * constructed.
     */
    val state: MutableStateFlow<AppliesResult> = stateHolder

    /** Current region source mode */
    val regionSource: ConsentMode
        get() = regionSourceSetting.get()

    /** Current version value of GDPR Vendor List model */
    val gdprVendorListVersion: Int
        get() = gdprVersionSetting.get()

    //-----------------------------------------------------------------------
    // Implementation
    //-----------------------------------------------------------------------

    /** Builds the chain that runs a refresh and maps its outcome */
    fun buildAppliesFlow(): Single<AppliesResult> =
        Single.fromCallable(AppliesRefreshTask(this))
            .flatMap { refreshFlag.observe().toSingleDefault(Unit) }
            .map { stateHolder.value }

    /** Stores the region the server sent, with SERVER as its source */
    fun onAppliesReceived(data: AppliesData) {
        regionSetting.set(data.region)
        regionSourceSetting.set(ConsentMode.SERVER)
        gdprVersionSetting.set(data.gdprVendorListVersion)
        stateHolder.value = AppliesResult.RequestSuccessful(data)
        refreshFlag.reset()
    }

    fun onAppliesFailed(error: Throwable) {
        stateHolder.value = AppliesResult.RequestFailed(error)
        refreshFlag.reset()
    }
}
