/*
 * Forwards a tapped link to the view model, along with the current page's id.
 */
package app.consent.ui

internal class ConsentLinkHandler(private val fragment: ConsentRequestFragment, private val state: ConsentPage) :
    (String) -> Unit {

    override fun invoke(link: String) {
        fragment.viewModel.navigate(link, state.pageId)
    }
}
