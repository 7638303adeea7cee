package app.data.model

/**
 * Maps an error type to its code; the code is selected by the position of [errorType]
 * among the [AdErrorType] values
 */
fun getErrorCode(errorType: AdErrorType?, rawSdkError: String?): String? =
    when (errorType?.ordinal) {
        // A null type gives no code.
        null -> null
        // Codes follow AdErrorType declaration order, so reordering the enum changes the mapping.
        16 -> "2000"
        3 -> "2001"
        9 -> "2002"
        10 -> "2003"
        11 -> "2004"
        14 -> "2005"
        15 -> "2006"
        6 -> "2007"
        5 -> "2008"
        0, 12 -> "2009"
        // Raw SDK error is appended only when it is a number; otherwise plain 2009.
        13 -> rawSdkError?.let {
            it.toIntOrNull()?.let { _ ->
                "2009($it)"
            } ?: "2009"
        } ?: "2009"
        // Several types share 2010.
        1, 2, 4, 7, 8 -> "2010"
        17 -> "2011"
        18 -> "2012"
        else -> throw NoWhenBranchMatchedException()
    }
