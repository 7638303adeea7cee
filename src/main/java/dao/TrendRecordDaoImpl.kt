package dao

import androidx.room.RoomDatabase
import entity.TrendRecord

/** The TrendRecord queries on the database. */
class TrendRecordDaoImpl(private val database: RoomDatabase) : TrendRecordDao {
    private val db get() = database.openHelper.writableDatabase

    override fun find(name: String): TrendRecord? =
        db.query("SELECT name, valueNumeric, valueReal, valueString, timePoint FROM TrendRecord WHERE name = ?", arrayOf(name)).use { c ->
            if (c.moveToFirst()) TrendRecord(c.getString(0), c.getLong(1), c.getDouble(2), c.getString(3), c.getLong(4)) else null
        }

    override fun delete(name: String): Int = db.delete("TrendRecord", "name = ?", arrayOf(name))
}
