package typeconverter

import androidx.room.TypeConverter
import model.Postcard

/** Stores a season medal by name. */
class TypeConverters2 {
    @TypeConverter
    fun postcard(name: String): Postcard = Postcard.valueOf(name)
}
