package dao

/** Queries of the DcLevelCounter table; its callers add their members here. */
interface DcLevelCounterDao
