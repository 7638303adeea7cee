package app.campaign2

/** What a campaign selector found for a placement: the campaign to show, or why there is none. */
sealed class CampaignResult<out T> {
    data class Success<T>(val campaign: T) : CampaignResult<T>()
    data class Failure(val message: String) : CampaignResult<Nothing>()
}
