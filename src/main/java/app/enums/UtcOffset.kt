/*
 * Encodes a UTC offset string read from a Bundle as a code from 0 to 31. A value is matched as a
 * whole string against the table, and anything it does not hold falls back to "other" and gives 0.
 */
package app.enums

class UtcOffset(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    override fun buildMap(): Map<String, Int> {
        // Codes follow no order by offset, so neighbouring offsets can have unrelated codes:
        // "UTC+02:00" is 1 and "UTC+01:00" is 2. A value must have the sign, two-digit hours and
        // minutes exactly as listed; "UTC+2:00", "UTC+02" or "GMT+02:00" all give 0.
        return mapOf(
            Pair("other", 0),
            Pair("UTC+02:00", 1),
            Pair("UTC+01:00", 2),
            Pair("UTC+05:30", 3),
            Pair("UTC+03:00", 4),
            Pair("UTC-05:00", 5),
            Pair("UTC-03:00", 6),
            Pair("UTC+09:00", 7),
            Pair("UTC-04:00", 8),
            Pair("UTC-06:00", 9),
            Pair("UTC+07:00", 10),
            Pair("UTC+08:00", 11),
            Pair("UTC+00:00", 12),
            Pair("UTC+05:00", 13),
            Pair("UTC-07:00", 14),
            Pair("UTC+04:00", 15),
            Pair("UTC+06:00", 16),
            Pair("UTC-08:00", 17),
            Pair("UTC+10:00", 18),
            Pair("UTC+11:00", 19),
            Pair("UTC+13:00", 20),
            Pair("UTC+12:00", 21),
            Pair("UTC+04:30", 22),
            Pair("UTC+05:45", 23),
            Pair("UTC+03:30", 24),
            Pair("UTC+06:30", 25),
            Pair("UTC-10:00", 26),
            Pair("UTC+10:30", 27),
            Pair("UTC+09:30", 28),
            Pair("UTC-01:00", 29),
            Pair("UTC-02:30", 30),
            Pair("UTC-03:30", 31)
        )
    }
}
