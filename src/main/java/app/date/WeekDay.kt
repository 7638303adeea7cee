package app.date

/** Day of a week, Monday first (as [DateUtils.toGmtDate] indexes it). */
enum class WeekDay {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
