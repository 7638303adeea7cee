package rate

import com.google.gson.annotations.SerializedName

/**
 * The rate dialog's settings from the config's "rate" block (RateConfigAdapter); the integer flag
 * is carried as Int, as the server sends it. Until a config arrives [Default] applies.
 */
data class RateConfig(
    @SerializedName("enabled") val enabled: Int = 1,
    @SerializedName("start") val start: Int = 3,
    @SerializedName("interval") val interval: Int = 5,
    @SerializedName("limit") val limit: Int = 3,
    @SerializedName("ver") val version: Int = 1,
    @SerializedName("title") val title: String = "Enjoying the game?",
    @SerializedName("message") val message: String = "Please rate us on Google Play.",
    @SerializedName("ok") val ok: String? = null,
    @SerializedName("cancel") val cancel: String? = null,
) {
    val isEnabled: Boolean get() = enabled == 1

    /** Dialogs shown at most; then the rate flow is disabled. */
    val maxViewCount: Int get() = limit

    fun viewLimit(): Int = limit

    fun positiveButtonText(): String = ok ?: "Rate"

    fun negativeButtonText(): String = cancel ?: "Not now"

    object Default {
        val config = RateConfig()
    }
}
