package web

import com.lorrafen.sudoku.R

/**
 * The game's web pages: [toolbarTitle] names the page, [progress] is the string resource of the
 * address that the web view loads (the binding hands it to the web view adapter).
 */
enum class WebPage(val toolbarTitle: Int, val progress: Int) {
    PRIVACY_POLICY(R.string.web_title_privacy_policy, R.string.web_url_privacy_policy),
    TERMS_OF_SERVICE(R.string.web_title_terms_of_service, R.string.web_url_terms_of_service),
    LICENSES(R.string.web_title_licenses, R.string.web_url_licenses),
    VISIT_SITE(R.string.web_title_visit_site, R.string.web_url_visit_site),
    ON_FACEBOOK(R.string.web_title_on_facebook, R.string.web_url_on_facebook),
    MORE_GAMES(R.string.web_title_more_games, R.string.web_url_more_games);

    fun urlRes(): Int = progress
}
