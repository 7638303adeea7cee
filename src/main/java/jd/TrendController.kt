package jd

import android.content.Context
import com.lorrafen.sudoku.LorrafenApplication
import com.lorrafen.sudoku.game.db.RepositoryProvider
import io.reactivex.Single
import repository.TrendRecordRepository
import settings.Complexity

/** The player's standing among all players per difficulty, kept as trend records, and its messages. */
class TrendController private constructor(
    private val context: Context,
    private val records: TrendRecordRepository
) {
    /** The share of players (percent) that the player's best time beats; 0 until one is known. */
    fun getRating(complexity: Complexity): Single<Int> =
        records.getRecord(ratingKey(complexity)).map { it.value.toInt() }.toSingle(0)

    /** The [message] (a [TrendMessage] name) with its value marked [c1]...[/c1] for colouring. */
    fun formatMessage(message: String, value: String, complexity: Complexity): String =
        context.getString(TrendMessage.valueOf(message).textRes, "[c1]$value%[/c1]", context.getString(complexity.nameResId))

    companion object {
        @Volatile
        private var instance: TrendController? = null

        fun ratingKey(complexity: Complexity) = "rating_${complexity.name}"

        @JvmStatic
        fun getInstance(): TrendController = instance ?: synchronized(this) {
            instance ?: TrendController(
                LorrafenApplication.instance, RepositoryProvider.getInstance().trendRecordRepository
            ).also { instance = it }
        }
    }
}
