package billing

import android.app.Application
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.utils.DeviceInfoSerializer
import app.consent2.ConsentManager
import web.device.DeviceInfo
import identification.Identification
import network2.ConnectionDeps
import network2.ConnectionManager
import app.billing.BillingSettings
import app.viewbinding.isDebuggable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gathers the HTTP client, serializers and endpoint that each report request needs.
 */
internal class BillingRequestManager(
    application: Application,
    connectionManager: ConnectionManager,
    val repository: BillingSettings,
    identification: Identification,
    consentManager: ConsentManager
) : ConnectionDeps(application, connectionManager) {

    val httpClient = connectionManager.getHttpClient()

    val deviceInfoSerializer: DeviceInfoSerializer =
        DeviceInfoSerializer(DeviceInfo(application))

    val purchaseInfoSerializer: PurchaseInfoSerializer = PurchaseInfoSerializer()

    /**
     * Debuggable builds post to the test validator, all others to the production one; the
     * setting `billing.validator.url` (a system property) points it elsewhere.
     */
    val validatorUrl: String = System.getProperty("billing.validator.url") ?:
        if (application.isDebuggable)
            "https://test-store.example/validator"
        else
            "https://store.example/validator"

    /** Reports, in [scope], each purchase that is not sent yet to the validator. */
    fun start(scope: CoroutineScope) = scope.launch { ObserveUnsentAndReport(this@BillingRequestManager).observeUnsentAndReport() }
}
