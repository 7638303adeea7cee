/*
 * Holds one purpose's type, id, texts and illustrations as a Parcelable. Fields are written in a
 * fixed order (type, id, name, description, illustrations) and the private creator reads them back
 * in exactly that order.
 */
package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable
import purpose.PurposeType

data class PurposeData(
    val purposeType: PurposeType,
    val id: Int,
    val name: String,
    val description: String,
    val illustrations: List<String>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by its constant name, so valueOf on read throws if no constant with
        // that name exists.
        dest.writeString(purposeType.name)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeStringList(illustrations)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused", "UNCHECKED_CAST") @JvmField
        val CREATOR: Parcelable.Creator<PurposeData> = PurposeDataCreator()
    }

    private class PurposeDataCreator : Parcelable.Creator<PurposeData> {

        override fun createFromParcel(source: Parcel): PurposeData {
            // Each non-null assertion throws if the parcel held null for that field.
            return PurposeData(
                purposeType = PurposeType.valueOf(source.readString()!!),
                id = source.readInt(),
                name = source.readString()!!,
                description = source.readString()!!,
                illustrations = source.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PurposeData?> = arrayOfNulls(size)
    }
}
