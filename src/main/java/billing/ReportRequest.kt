/*
 * Serializes the device info to a JSON object, adds the purchases under "purchases", and posts the
 * result as UTF-8 JSON through BaseRequest's createPostRequest. The caller stays suspended until
 * ReportCallback resumes it.
 */
package billing

import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.request.BaseRequest
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import web.device.DeviceInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import billing.purchase2.TypedPurchase

internal class ReportRequest(
    client: OkHttpClient,
    url: String,
    purchaseInfoSerializer: PurchaseInfoSerializer,
    private val deviceInfoSerializer: DeviceInfoSerializer
) : BaseRequest(client, url) {

    /**
     * TypedPurchase elements are serialized by the given PurchaseInfoSerializer. serializeNulls
     * keeps null fields as explicit JSON nulls.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(TypedPurchase::class.java, purchaseInfoSerializer)
        .serializeNulls()
        .create()

    suspend fun postPurchases(purchases: List<TypedPurchase>) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val deviceInfoObject = GsonBuilder()
                .registerTypeAdapter(DeviceInfo::class.java, deviceInfoSerializer)
                .serializeNulls()
                .create()
                .toJsonTree(deviceInfoSerializer.deviceInfo)
                .asJsonObject

            // The body is one flat object made of the device fields plus a "purchases" array.
            // JsonObject.add replaces any existing "purchases" member.
            deviceInfoObject.add("purchases", gson.toJsonTree(purchases))

            val body = deviceInfoObject.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            val request = createPostRequest(body)

            // enqueue returns at once, so the suspension ends only when OkHttp calls onFailure or
            // onResponse.
            client.newCall(request).enqueue(
                ReportCallback(
                    continuation
                )
            )
        }
    }

}
