package repository

import dao.SeasonMedalDao

/** Reads and writes the SeasonMedal table; its callers add their members here. */
class MedalRepository(@Suppress("unused") private val dao: SeasonMedalDao)
