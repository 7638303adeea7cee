package gamedata

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lorrafen.sudoku.R
import config.SeasonEvent
import config.SeasonLevel
import configs.AppConfigs
import model.Postcard
import progress.LevelIntentProvider
import seasons.SeasonType
import theme.ColorTheme

/**
 * The postcards of a postcard event: its levels, in the config's order, are dealt onto postcards of
 * [PAGE_SIZE] levels; each finished postcard is a reward whose frame grows with its place.
 */
class RewardRepository private constructor(private val context: Context, private val event: SeasonEvent) {

    private val levels: List<SeasonLevel> = event.levels.orEmpty()

    /** The event the postcards belong to. */
    fun ruleId(): Int = event.id

    /** The postcards for the player's [group] (every group gets the config's postcards). */
    @Suppress("UNUSED_PARAMETER")
    fun rulesFor(group: Int): Array<GridRules?>? =
        levels.chunked(PAGE_SIZE).mapIndexed { page, pageLevels -> GridRules(context, page, pageLevels) }
            .takeIf { it.isNotEmpty() }?.toTypedArray()

    /** The places of each postcard in a new random order, their progress kept. */
    @Suppress("UNUSED_PARAMETER")
    fun shuffle(levels: List<SeasonLevel>, provider: LevelIntentProvider, theme: ColorTheme): Array<Array<PlaceProgress>?>? =
        levels.indices.chunked(PAGE_SIZE).map { page -> page.shuffled().map { PlaceProgress(it) }.toTypedArray<PlaceProgress>() }
            .toTypedArray<Array<PlaceProgress>?>().takeIf { it.isNotEmpty() }

    /** The postcards won once [stage] postcards are done. */
    fun getPostcardRewards(stage: Int): List<PostcardReward>? {
        val pages = rulesFor(0)?.size ?: return null
        return (0 until minOf(stage, pages)).map { PostcardReward(it, pages) }
    }

    /** A won postcard: the last third of an event's postcards are gold, the middle third silver. */
    class PostcardReward(private val page: Int, private val pages: Int) {
        fun postcard(): PostcardReward = this

        fun medal(): Postcard = when {
            page * 3 >= pages * 2 -> Postcard.GOLD
            page * 3 >= pages -> Postcard.SILVER
            else -> Postcard.BRONZE
        }

        fun isGold(): Boolean = medal() == Postcard.GOLD

        fun isSilver(): Boolean = medal() == Postcard.SILVER

        fun getPicture(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_season_postcard)
    }

    companion object {
        const val PAGE_SIZE = 9

        /** Null unless [event] is a postcard event with levels. */
        @JvmStatic
        fun create(context: Context, event: SeasonEvent): RewardRepository? =
            event.takeIf { it.type == SeasonType.POSTCARD && !it.levels.isNullOrEmpty() }?.let { RewardRepository(context, it) }

        @JvmStatic
        fun newInstance(context: Context, eventId: Int): RewardRepository? =
            AppConfigs.getInstance().seasonConfigProvider().findSeason(eventId)?.let { create(context, it) }
    }
}
