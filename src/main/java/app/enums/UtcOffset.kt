package app.enums

import kotlin.Pair as q

class UtcOffset(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * Codes are not ordered by offset, so the offset cannot be worked out from the code:
     * "UTC+02:00" is 1, while "UTC+00:00" is 12.
     */
    override fun buildMap(): Map<String, Int> {
        return mapOf(
            q("other", 0),
            q("UTC+02:00", 1),
            q("UTC+01:00", 2),
            q("UTC+05:30", 3),
            q("UTC+03:00", 4),
            q("UTC-05:00", 5),
            q("UTC-03:00", 6),
            q("UTC+09:00", 7),
            q("UTC-04:00", 8),
            q("UTC-06:00", 9),
            q("UTC+07:00", 10),
            q("UTC+08:00", 11),
            q("UTC+00:00", 12),
            q("UTC+05:00", 13),
            q("UTC-07:00", 14),
            q("UTC+04:00", 15),
            q("UTC+06:00", 16),
            q("UTC-08:00", 17),
            q("UTC+10:00", 18),
            q("UTC+11:00", 19),
            q("UTC+13:00", 20),
            q("UTC+12:00", 21),
            q("UTC+04:30", 22),
            q("UTC+05:45", 23),
            q("UTC+03:30", 24),
            q("UTC+06:30", 25),
            q("UTC-10:00", 26),
            q("UTC+10:30", 27),
            q("UTC+09:30", 28),
            q("UTC-01:00", 29),
            q("UTC-02:30", 30),
            q("UTC-03:30", 31)
        )
    }
}
