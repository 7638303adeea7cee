package dao

import entity.TrendRecord

/** Queries of the TrendRecord table; its callers add their members here. */
interface TrendRecordDao {
    fun find(name: String): TrendRecord?

    fun delete(name: String): Int
}
