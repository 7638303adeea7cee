package analytics

/** Why no rewarded video came at a game over, as analytics reports it. */
@Suppress("EnumEntryName")
enum class AdCashState { fail, no_connection, no_fill }
