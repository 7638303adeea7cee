package converter

import androidx.room.TypeConverter
import model.GameState
import model.GameTarget
import settings.Complexity

/** Stores the game's enums by name. */
class TypeConverters1 {
    @TypeConverter
    fun complexity(name: String): Complexity = Complexity.valueOf(name)

    @TypeConverter
    fun state(name: String?): GameState = name?.let { GameState.valueOf(it) } ?: GameState.CREATED

    @TypeConverter
    fun target(name: String): GameTarget = GameTarget.valueOf(name)
}
