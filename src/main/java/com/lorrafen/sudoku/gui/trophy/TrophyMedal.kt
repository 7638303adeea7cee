/*
 * Wraps a SeasonMedal for the trophy room together with a locked or unlocked flag. Season type,
 * tier, title and subtitle resources, and date text are read from the medal's postcard once, at
 * construction. Parcelling writes the SeasonMedal first and the flag second, and CREATOR reads
 * them back in that same order.
 */
package com.lorrafen.sudoku.gui.trophy

import android.content.Context
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorrafen.sudoku.game.store.SeasonMedal
import seasons.SeasonType
import trophies.MedalTier

/**
 * Class representing medal in TrophyRoom.
 */
class TrophyMedal(
    val seasonMedal: SeasonMedal,
    val isUnlocked: Boolean = true
) : Parcelable {
    val type: SeasonType = seasonMedal.postcard.seasonType
    /**
     * The checks run gold, silver, bronze, and the first true one wins. A postcard with none of
     * these flags is treated as BRONZE.
     */
    val tier: MedalTier = when {
        seasonMedal.postcard.isGold -> MedalTier.GOLD
        seasonMedal.postcard.isSilver -> MedalTier.SILVER
        seasonMedal.postcard.isBronze -> MedalTier.BRONZE
        else -> MedalTier.BRONZE
    }

    @StringRes
    val subtitleRes: Int = seasonMedal.postcard.subtitleRes

    @StringRes
    val titleRes: Int = seasonMedal.postcard.titleRes
    val dateText: String = seasonMedal.dateText

    @DrawableRes
    fun getIconRes(res: Resources): Int = seasonMedal.postcard.getIconRes(res)
    fun getFullTitle(context: Context): String {
        // Title and subtitle are joined with a single space, title first.
        return context.getString(titleRes) + " " + context.getString(subtitleRes)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay first, because createFromParcel reads the SeasonMedal before the flag.
        seasonMedal.writeToParcel(parcel, flags)
        // The flag is stored as 1 or 0, and the reader treats any nonzero value as unlocked.
        parcel.writeInt(if (isUnlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrophyMedal> {
            override fun createFromParcel(parcel: Parcel): TrophyMedal {
                return TrophyMedal(
                    SeasonMedal.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TrophyMedal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
