/*
 * Holds a data category's numeric id and name as a Parcelable. writeToParcel writes the id and
 * then the name, and the private creator reads them back in that same order, so the two must
 * change together.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable

data class DataCategoryData(
    val id: Int,
    val name: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {

        @Suppress("unused", "UNCHECKED_CAST") @JvmField
        val CREATOR: Parcelable.Creator<DataCategoryData> = DataCategoryDataCreator()
    }

    private class DataCategoryDataCreator : Parcelable.Creator<DataCategoryData> {

        override fun createFromParcel(source: Parcel): DataCategoryData {
            // The assertion throws if the parcel held a null name.
            return DataCategoryData(
                id = source.readInt(),
                name = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DataCategoryData?> = arrayOfNulls(size)
    }
}
