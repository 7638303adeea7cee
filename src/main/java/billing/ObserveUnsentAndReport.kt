/*
 * Waits until identification has fully completed, then collects the repository's stream of unsent
 * purchase lists and posts each list to the validator through a new ReportRequest. Emissions that
 * arrive while the network is unavailable are dropped, not queued. A list is passed to
 * repository.onSaved only after its post returns without throwing. On any failure the error is
 * logged and the collector returns, so collection goes on with the next emission. Every log call
 * is guarded by the logger's enabled flag.
 */
package billing

import billing4.BillingLogger
import flow.AppDispatchers
import identification.Identification
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import billing.purchase2.TypedPurchase

internal class ObserveUnsentAndReport(private val manager: BillingRequestManager) {

    suspend fun observeUnsentAndReport() {
        if (BillingLogger.logger.enabled) BillingLogger.logger.logger.log(Level.FINE, "Call reportApi")

        // Reporting needs the identifiers to be available first
        Identification.requireValue().awaitIdentificationFullComplete()

        if (BillingLogger.logger.enabled) BillingLogger.logger.logger.log(Level.FINE, "Required IDs found")

        // Each flowOn covers the operators above it up to the previous flowOn, so the repository
        // flow runs on the default dispatcher, the network check runs on the io context, and
        // collection stays in the caller's context.
        manager.repository.unsentPurchases()
            .flowOn(AppDispatchers.defaultDispatcher)
            .filter {
                manager.connectionManager.isNetworkAvailable()
            }
            .flowOn(AppDispatchers.ioContext)
            .onCompletion {
                if (BillingLogger.logger.enabled) BillingLogger.logger.logger.log(Level.FINE, "ReportApi onComplete")
            }
            .collect(
                PurchaseReportCollector(
                    manager
                )
            )
    }


    private class PurchaseReportCollector(
        private val manager: BillingRequestManager
    ) : FlowCollector<List<TypedPurchase>> {

        override suspend fun emit(value: List<TypedPurchase>) {
            sendReports(value)
        }

        /**
         * A post is counted as successful only if ReportRequest returns normally, which requires a
         * 2xx response.
         */
        private suspend fun sendReports(purchases: List<TypedPurchase>) {
            if (BillingLogger.logger.enabled) BillingLogger.logger.logger.log(Level.FINE, "ReportApi. Sending $purchases")
            try {
                ReportRequest(
                    client = manager.httpClient,
                    url = manager.validatorUrl,
                    purchaseInfoSerializer = manager.purchaseInfoSerializer,
                    deviceInfoSerializer = manager.deviceInfoSerializer
                ).postPurchases(purchases)
            } catch (t: Throwable) {
                if (BillingLogger.logger.enabled) {
                    BillingLogger.logger.logger.log(Level.SEVERE, "ReportApi. Sending failed: " + t.message)
                }
                // Returning here skips onSaved, so the repository is not told that these purchases
                // were sent.
                return
            }

            if (BillingLogger.logger.enabled) BillingLogger.logger.logger.log(Level.FINE, "ReportApi. Sending complete. Saving")
            // Marks the purchases as sent
            manager.repository.onSaved(purchases)
        }
    }

}
