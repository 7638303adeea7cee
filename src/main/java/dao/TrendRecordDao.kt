package dao

/** Queries of the TrendRecord table; its callers add their members here. */
interface TrendRecordDao
