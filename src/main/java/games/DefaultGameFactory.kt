package games

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lorrafen.sudoku.game.store.converters.GameLevelDeserializer
import model.Game
import settings.Complexity
import kotlin.random.Random

/**
 * Takes the puzzles from the shipped level file, assets/levels.json: for each complexity a list
 * of [puzzle, solution, id].
 */
class DefaultGameFactory(private val random: Random = Random.Default) : GameFactory {
    private var levels: Map<String, List<Array<Any>>>? = null

    fun levels(context: Context, complexity: Complexity): List<Array<Any>> {
        val all = levels ?: context.assets.open(LEVEL_FILE).bufferedReader().use { reader ->
            val level = TypeToken.getParameterized(List::class.java, Array<Any>::class.java).type
            val type = TypeToken.getParameterized(Map::class.java, String::class.java, level).type
            GsonBuilder()
                .registerTypeAdapter(Array<Any>::class.java, GameLevelDeserializer())
                .create()
                .fromJson<Map<String, List<Array<Any>>>>(reader, type)
        }.also { levels = it }
        return all[complexity.name] ?: throw IllegalArgumentException("No levels of ${complexity.name}")
    }

    override fun startGame(context: Context, game: Game) {
        val levels = levels(context, game.complexity)
        val level = levels.firstOrNull { it[2] == game.levelId } ?: levels[random.nextInt(levels.size)]
        game.load(level[0] as String, level[1] as String)
        game.levelId = level[2] as Int
    }

    companion object {
        const val LEVEL_FILE = "levels.json"
    }
}
