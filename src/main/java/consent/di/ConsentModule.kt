/*
 * Builds and holds a fixed graph of billing objects for one application, SDK key and billing
 * manager, all created eagerly when the module is constructed. A single BillingSettings instance
 * serves as repository, product-id formatter and purchases source. A single BillingClientProvider
 * is shared by the product details, purchase flow, consume, acknowledge and restore components.
 * One MutableSharedFlow of billing events is handed to both the purchase-flow and consume
 * components, so their events reach the same collectors.
 */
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
import app.billing3.PurchaseValidator
import billing.events.BillingEvent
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
     * Created without replay or buffer, so an emit suspends until current subscribers take it, and
     * events emitted while nobody collects are lost.
     */
    val events = MutableSharedFlow<BillingEvent>()

    val remoteSource: BillingSettings = BillingSettings(application)

    val localStore: BillingClientProvider =
        BillingClientProvider(application, billingManager)

    val consentRepository: BillingRequestManager = BillingRequestManager(
        identification = Identification.requireValue(),
        consentManager = ConsentManager.get(),
        application = application,
        connectionManager = ConnectionManager.getOrCreate(application),
        repository = remoteSource
    )

    val appSettings: AppSettings = AppSettings(
        context = application,
        sdkKey = sdkKey
    )

    /**
     * Properties initialise top to bottom, so gateway must stay above syncManager, and
     * remoteSource and localStore above everything that uses them.
     */
    val gateway: ProductDetailsApiImpl = ProductDetailsApiImpl(
        productIdFormatter = remoteSource,
        billingConnection = localStore
    )

    val syncManager: PurchaseFlowApiImpl = PurchaseFlowApiImpl(
        billingClientProvider = localStore,
        productDetailsSource = gateway,
        errorFlow = events
    )

    val sender: ConsumeApiImpl = ConsumeApiImpl(
        purchasesSource = remoteSource,
        billingClientProvider = localStore,
        eventFlow = events
    )

    val dataMapper: AcknowledgeDependencies = AcknowledgeDependencies(
        clientProvider = localStore
    )

    val analytics: RestoreApiImpl = RestoreApiImpl(
        billingClientProvider = localStore
    )

    val validator: PurchaseValidator = PurchaseValidator(application, sdkKey)
}
