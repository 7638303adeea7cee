package consent.applies

import androidx.compose.animation.core.r0_2
import androidx.compose.foundation.layout.j2_2
import androidx.media3.common.k0_2
import app.bitset.EventGate
import app.consent.gdpr.GdprConsentSettings
import app.session.SessionTracker
import consent.ConsentSettings
import identification.Identification
import preferences.PreferenceProperty
import preferences.PreferenceValue
import rz.j1

/** Requests `/applies` data and provides the stored region */
internal class AppliesProvider(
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
    private val regionSetting: PreferenceProperty<ConsentRegion> = settings.getRegion()
    /**
     * With nothing stored, or a stored value that cannot be parsed, this reads MANUAL.
     */
    private val regionSourceSetting: PreferenceProperty<ConsentMode> = settings.getRegionSource()

    /** Latest known version of GDPR Vendor List model */
    private val gdprVersionSetting: PreferenceProperty<Int> = settings.getGdprVendorListVersion()

    /** Latest known version of GDPR Vendor List specification */
    private val gdprSpecificationSetting: PreferenceProperty<Int> = settings.getGdprVendorListSpecification()

    /** Refresh signal */
    private val refreshSignal = ly.a_2<Unit>()

    /** Wraps the observable of the stored region */
    val regionChanges = ay.f_2((regionSetting as PreferenceValue<ConsentRegion>).asObservable())

    /** Lazily created holder of the latest [AppliesResult] */
    val stateHolder: j1 by lazy(StateHolderFactory())

    /**
     * Reading stateHolder here forces the lazy holder to be created when the provider is
     * constructed.
     */
    val state: j1 = stateHolder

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
    fun buildAppliesFlow() = cy.e_2(
        cy.e_2(cy.f_2(AppliesRefreshTask(this)), ProviderMapper(r0_2(this, 1))),
        k0_2(j2_2(this, 1))
    )
}
