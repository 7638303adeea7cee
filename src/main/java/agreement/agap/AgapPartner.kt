package agreement.agap

/**
 * One partner row parsed from the CSV; only rows with a policy URL are created.
 */
data class AgapPartner(
    val id: Int,
    val name: String,
    /**
     * The URL where the vendor's privacy policy can be found
     */
    val policyUrl: String
)
