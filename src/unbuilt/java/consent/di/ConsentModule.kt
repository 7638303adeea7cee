package consent.di

import android.app.Application
import app.billing.BillingSettings
import app.billing2.BillingManager
import app.restore.RestoreApiImpl
import app.settings.AppSettings
import billing.acknowledge.AcknowledgeDependencies
import billing.consume.ConsumeApiImpl
import billing.purchase.PurchaseFlowApiImpl
import billing.BillingRequestManager
import billing2.BillingClientProvider
import app.consent2.ConsentManager
import identification.Identification
import kotlinx.coroutines.flow.MutableSharedFlow
import network2.ConnectionManager
import productdetails.ProductDetailsApiImpl

@Suppress("JoinDeclarationAndAssignment")
internal class ConsentModule(
    application: Application,
    sdkKey: String,
    billingManager: BillingManager
) {
    /**
     * One shared event flow is handed to both the purchase-flow and consume APIs, so they emit
     * into the same stream.
     */
    val events = MutableSharedFlow<Any>()

    /**
     * A single BillingSettings and a single BillingClientProvider are built here and passed to
     * every component below, so they all share the same instances.
     */
    val remoteSource: BillingSettings = BillingSettings(application)

    val localStore: BillingClientProvider =
        BillingClientProvider(application, billingManager)

    /**
     * The order of declarations matters: each property reads ones declared above it, and
     * reordering them would pass in values that are not yet initialised.
     */
    val consentRepository: BillingRequestManager = BillingRequestManager(
        identification = Identification.getInstance(),
        consentManager = ConsentManager.getInstance(),
        context = application,
        connectionManager = ConnectionManager.FACTORY.get(application),
        remoteSource = remoteSource
    )

    val appSettings: AppSettings = AppSettings(
        context = application,
        sdkKey = sdkKey
    )

    val gateway: ProductDetailsApiImpl = ProductDetailsApiImpl(
        remoteSource = remoteSource,
        localStore = localStore
    )

    val syncManager: PurchaseFlowApiImpl = PurchaseFlowApiImpl(
        localStore = localStore,
        gateway = gateway,
        events = events
    )

    val sender: ConsumeApiImpl = ConsumeApiImpl(
        remoteSource = remoteSource,
        localStore = localStore,
        events = events
    )

    val dataMapper: AcknowledgeDependencies = AcknowledgeDependencies(
        localStore = localStore
    )

    val analytics: RestoreApiImpl = RestoreApiImpl(
        localStore = localStore
    )
}
