/*
 * Room entity row for a medal earned in a season, also Parcelable so it can pass through intents
 * or bundles. The parcel holds id, seasonId, the medal's name and date, and the creator reads them
 * back in that same order.
 */
package com.lorrafen.sudoku.game.store

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import model.Postcard

@Entity
data class SeasonMedal(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo val seasonId: Int,
    @ColumnInfo val medal: Postcard,
    @ColumnInfo var date: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(seasonId)
        out.writeString(medal.name)
        out.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeasonMedal> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SeasonMedal> {
        override fun createFromParcel(input: Parcel) = SeasonMedal(
            input.readInt(),
            input.readInt(),
            Postcard.valueOf(input.readString()!!),
            input.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SeasonMedal>(size)
    }
}
