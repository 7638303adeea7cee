package rewards

import android.content.Context
import java.util.UUID

/** Ids of seasonal event games, by which their results and rewards are told apart. */
class ResultRewardProvider(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun generateUniqueId(): String = UUID.randomUUID().toString()
}
