package season

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lorrafen.sudoku.R
import config.SeasonEvent
import events.EventPopupContent
import seasons.BadgeStyle
import seasons.SeasonType
import theme.EventTitleResolver

/** What the banner and the popups show of one seasonal event. */
class EventBannerData(private val context: Context, private val event: SeasonEvent) {

    val eventId: Int get() = event.id

    fun event(): SeasonEvent = event

    /** The config's name, else the name of the event's kind. */
    fun title(): String? = event.name ?: EventTitleResolver.resolve(context, event)?.title()

    fun eventName(): String? = title()

    fun seasonName(): String? = title()

    /** What the early onboarding popup tells of the event: how it is played. */
    fun popupContent(): EventPopupContent? = tutorialContent()

    /** The event the season screen lays out. */
    fun uiConfig(): SeasonEvent = event

    /** The event's picture: postcards and maps have their own. */
    fun image(): Drawable? = ContextCompat.getDrawable(
        context, if (event.type == SeasonType.POSTCARD) R.drawable.ic_season_postcard else R.drawable.ic_season_map
    )

    fun logo(): Drawable? = image()

    fun badgeStyle(): BadgeStyle? = BadgeStyle.from(context, event)

    /** How the event is played: the text of its kind. */
    fun tutorialContent(): EventPopupContent = content(
        context.getString(
            when (event.type) {
                SeasonType.POSTCARD -> R.string.liveops_tutorial_postcard
                SeasonType.UNIVERSAL, SeasonType.UNIVERSAL_KILLER -> R.string.liveops_tutorial_universal
                else -> R.string.liveops_tutorial_map
            }
        )
    )

    /** The medal of the won level before [level], the level to play next. */
    fun rewardContent(level: Int): EventPopupContent = when {
        level > levelsCount() -> finalRewardContent()
        level - 1 == levelsCount() / 2 -> middleRewardContent(level)
        else -> medalContent(level)
    }

    fun finalRewardContent(): EventPopupContent = content(context.getString(R.string.liveops_reward_final))

    fun middleRewardContent(level: Int): EventPopupContent =
        content(context.getString(R.string.liveops_reward_middle, level - 1))

    fun medalContent(level: Int): EventPopupContent = content(context.getString(R.string.liveops_reward_medal, level - 1))

    fun completedContent(): EventPopupContent = content(context.getString(R.string.liveops_event_completed))

    private fun levelsCount() = progress.EventProgress(context, event.id).levelsCount

    private fun content(description: String) = EventPopupContent(logo(), title(), description)
}
