package app.billing3

import android.app.Activity
import android.app.Application
import android.util.Base64
import app.billing.BillingSettings
import billing.consume.ConsumeAction
import billing.purchase.PurchaseFlowAction
import billing.purchase2.TypedPurchase
import billing3.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import java.security.KeyPairGenerator
import java.security.Signature
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRulesTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun purchase(productId: String, signature: String = "", token: String = "t-1") = Purchase(
        """{"orderId":"GPA.1","packageName":"com.lorrafen.sudoku","productId":"$productId","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token"}""",
        signature,
    )

    private fun base64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** Validation fails closed: no key, a signature made with another key, the test product in a release build. */
    @Test
    fun purchasesThatDoNotVerifyAreRefused() {
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }
        val appKey = generator.generateKeyPair()
        val otherKey = generator.generateKeyPair()
        val unsigned = purchase("remove_ads")
        val forged = Signature.getInstance("SHA1withRSA").run {
            initSign(otherKey.private)
            update(unsigned.originalJson.toByteArray())
            base64(sign())
        }
        val validator = PurchaseValidator(app, base64(appKey.public.encoded))

        assertFalse(PurchaseValidator(app, "").isPurchaseValid(purchase("remove_ads", forged)))
        assertFalse(validator.isPurchaseValid(purchase("remove_ads", forged)))
        assertFalse(validator.isPurchaseValid(purchase("remove_ads", "not base64 !")))
        assertFalse(validator.isPurchaseValid(purchase("android.test.purchased")))
    }

    /** The store answers a purchase flow unpaid, and a consume of what is not owned fails. */
    @Test
    fun theStoreStaysUnpaid() = runBlocking {
        var delivered: Pair<Int, List<Purchase>?>? = null
        val client = BillingClient.newBuilder(app).setListener { result, purchases -> delivered = result.responseCode to purchases }.build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        var details: ProductDetails? = null
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("remove_ads").setProductType(BillingClient.ProductType.INAPP).build()
            )).build()
        ) { _, result -> details = result.productDetailsList.single() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        PurchaseFlowAction(activity, details!!, "").executeOn(client)
        assertEquals(BillingResponseCode.USER_CANCELED, delivered?.first)
        assertNull(delivered?.second)

        try {
            ConsumeAction("t-1").consume(client)
            fail("consumed a purchase the store does not hold")
        } catch (e: BillingException) {
            assertEquals(BillingResponseCode.ITEM_NOT_OWNED, e.code)
        }
    }

    /** Saved purchases come back after a restart; history entries are unsent until reported. */
    @Test
    fun purchasesAreKeptAndReportedOnce() = runBlocking {
        val settings = BillingSettings(app)
        val bought = purchase("remove_ads", "sig")
        // the settings merge later purchases into the history on a worker: its collector is there before the purchase
        withTimeout(10000) { settings.purchases.subscriptionCount.first { it > 0 } }
        settings.savePurchases(listOf(bought))
        assertEquals(listOf(bought.originalJson), BillingSettings(app).purchases.value.map { it.originalJson })

        // the purchase reaches the stored history, unsent (the merge has written it: none overwrites the report below)
        withTimeout(10000) { while (BillingSettings(app).history.value.isEmpty()) delay(20) }
        val unsent = settings.unsentPurchases().first()
        assertEquals(listOf(bought.purchaseToken), unsent.map { it.purchaseToken })
        settings.onSaved(unsent)
        assertNull(withTimeoutOrNull(300) { BillingSettings(app).unsentPurchases().first() })
    }
}
