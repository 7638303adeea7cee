package com.lorrafen.sudoku.gui.trophy

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.store.SeasonMedal
import configs.AppConfigs
import model.Postcard
import seasons.SeasonType

/** A won season medal as the trophy room shows it: its event's kind and the medal's tier, title and art. */
class SeasonMedalCard(private val medal: SeasonMedal) {
    /** The kind of the event that gave the medal (a postcard when the event is no longer configured). */
    val seasonType: SeasonType
        get() = AppConfigs.getInstance().seasonConfigProvider().findSeason(medal.seasonId)?.type ?: SeasonType.POSTCARD

    val isGold: Boolean get() = medal.medal == Postcard.GOLD
    val isSilver: Boolean get() = medal.medal == Postcard.SILVER
    val isBronze: Boolean get() = medal.medal == Postcard.BRONZE

    @get:StringRes
    val titleRes: Int get() = R.string.trophy_medal_title

    @get:StringRes
    val subtitleRes: Int
        get() = when (medal.medal) {
            Postcard.GOLD -> R.string.trophy_medal_gold
            Postcard.SILVER -> R.string.trophy_medal_silver
            Postcard.BRONZE -> R.string.trophy_medal_bronze
        }

    @DrawableRes
    fun getIconRes(@Suppress("UNUSED_PARAMETER") res: Resources): Int = when (medal.medal) {
        Postcard.GOLD -> R.drawable.medal_gold
        Postcard.SILVER -> R.drawable.medal_silver
        Postcard.BRONZE -> R.drawable.medal_bronze
    }
}

/** The medal's card for the trophy room. */
val SeasonMedal.postcard: SeasonMedalCard get() = SeasonMedalCard(this)

/** The day the medal was won, as stored. */
val SeasonMedal.dateText: String get() = date
