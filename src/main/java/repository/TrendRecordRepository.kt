package repository

import dao.TrendRecordDao

/** Reads and writes the TrendRecord table; its callers add their members here. */
class TrendRecordRepository(@Suppress("unused") private val dao: TrendRecordDao)
