package repository

import dao.DcLevelCounterDao

/** Reads and writes the DcLevelCounter table; its callers add their members here. */
class DcLevelRepository(@Suppress("unused") private val dao: DcLevelCounterDao)
