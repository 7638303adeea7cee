package app.ads.banner

/**
 *
 * Class for defining the reason of banner issue.
 *
 * [issue] is the issue type.
 */
data class BannerClickIssue(val issue: Int)
