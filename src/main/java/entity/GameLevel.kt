package entity

import androidx.room.Entity

/** A level of the level file that has been played, by complexity. */
@Entity(primaryKeys = ["id", "complexity"])
data class GameLevel(val id: Int, val complexity: String)
