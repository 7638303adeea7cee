package dailychallenge

/** What the daily challenges tab shows: the calendar, the win of a day (animated or not), or a month's cup. */
enum class DcScreen { DC, WIN, WIN_WITHOUT_ANIM, TROPHY }
