package com.lorrafen.sudoku.sdk.mathcrossword

import android.os.Parcel
import android.os.Parcelable

/**
 * Common entity within game process
 */
data class MathCrosswordGame(
    val url: String,
    var state: Int
) : Parcelable {
    // written out: the build has no parcelize compiler plugin
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(state)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MathCrosswordGame> {
        override fun createFromParcel(parcel: Parcel) = MathCrosswordGame(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<MathCrosswordGame>(size)
    }
}
