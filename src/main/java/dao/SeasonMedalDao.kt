package dao

/** Queries of the SeasonMedal table; its callers add their members here. */
interface SeasonMedalDao
