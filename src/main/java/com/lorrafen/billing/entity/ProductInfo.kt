/*
 * Wraps the billing library's SkuDetails so it can travel through a Parcel, with the raw JSON it
 * was parsed from as its only state. Writing stores just that string, and reading parses it again
 * through the SkuDetails constructor to build a new instance.
 */
package com.lorrafen.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails
import org.json.JSONException

class ProductInfo @Throws(JSONException::class) constructor(
    private val json: String
) : SkuDetails(json), Parcelable {

    @Throws(JSONException::class)
    constructor(skuDetails: SkuDetails) : this(skuDetails.originalJson)

    @Throws(JSONException::class)
    private constructor(
        parcel: Parcel
    ) : this(requireNotNull(parcel.readString()))

    override fun getOriginalJson(): String = json

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = object : Parcelable.Creator<ProductInfo> {
            // A JSONException while reading becomes a null entry instead of a crash; a null string
            // still throws from requireNotNull, because that exception is not caught here.
            override fun createFromParcel(parcel: Parcel): ProductInfo? {
                try {
                    return ProductInfo(parcel)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return null
            }

            override fun newArray(size: Int): Array<ProductInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
