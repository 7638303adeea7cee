package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The daily challenge level reached for a complexity. */
@Entity
data class DcLevelCounter(@PrimaryKey val complexity: String, val currentId: Int)
