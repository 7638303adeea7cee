/*
 * Renders a ConsentPage into the fragment's views each time the view model emits one. Each
 * optional string resource either fills its view and shows it, or, when null, clears the text and
 * hides the view. It also picks the toolbar icon and the content's vertical bias, and builds the
 * linkified message. Last, it schedules a scroll indicator update for once the content is laid
 * out.
 */
package app.consent.ui

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.lorrafen.sudoku.android.R
import consent.ui.span.LinkifiedTextBuilder

internal class ConsentStateRenderer(private val fragment: ConsentRequestFragment) :
    (ConsentPage) -> Unit {
    override fun invoke(state: ConsentPage) {
        val _titleText = fragment.binding.title
        _titleText.text = state.titleRes?.let(fragment::getString) ?: ""
        _titleText.isVisible = state.titleRes != null
        val _subtitleText = fragment.binding.subtitle
        _subtitleText.text = state.descriptionRes?.let(fragment::getString) ?: ""
        _subtitleText.isVisible = state.descriptionRes != null
        val _positiveButton = fragment.binding.messageAction
        _positiveButton.isVisible = state.moreLinkRes != null
        _positiveButton.text = state.moreLinkRes?.let(fragment::getString) ?: ""
        // A new listener replaces the previous one on every render.
        _positiveButton.setOnClickListener(
            OnMoreLinkClickListener(
                fragment
            )
        )
        val _actionButton = fragment.binding.positiveAction
        _actionButton.text = state.acceptTextRes?.let(fragment::getString) ?: ""
        _actionButton.isVisible = state.acceptTextRes != null
        val _negativeButton = fragment.binding.negativeAction
        _negativeButton.isVisible = state.rejectTextRes != null
        _negativeButton.text = state.rejectTextRes?.let(fragment::getString) ?: ""
        _negativeButton.setOnClickListener(OnRejectClickListener(fragment))
        val _toolbar = fragment.binding.toolbar
        // The attribute resolves against the toolbar's own theme. A resourceId of 0 means it gave
        // no resource, so the default icon is used.
        val theme = _toolbar.context.theme
        // Resolve the icon from the theme attribute, falling back to the default one
        _toolbar.setNavigationIcon(
            state.navIconRes?.let { attr ->
                TypedValue().also { theme.resolveAttribute(attr, it, true) }.resourceId.takeIf { it > 0 }
            } ?: R.drawable.eb_consent_ic_nav_back
        )
        _toolbar.isVisible = state.navigationBarVisible
        val _contentLayout: ConstraintLayout = fragment.binding.popupContent
        // The params are edited and then assigned back, so the view applies the new bias.
        _contentLayout.layoutParams =
            (_contentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The bias comes from a dimen resource read as a float. TermsOptionsPage uses the
                // center value, and every other page uses the default.
                val vertivalBias = TypedValue().apply {
                    _contentLayout.context.resources.getValue(
                        when (state) {
                            is ConsentPage.TermsOptionsPage -> R.dimen.eb_consent_consentRequest_content_verticalBiasCenter
                            else -> R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
                        },
                        this,
                        true
                    )
                }.float
                verticalBias = vertivalBias
            }
        // Taps on links go to ConsentLinkHandler, which passes this state's pageId along with the
        // link.
        fragment.binding.message.text = LinkifiedTextBuilder(
            state.content.resolve(fragment.viewModel.resourceProvider),
            ConsentLinkHandler(fragment, state)
        )
        // This must run after both buttons' visibility is set above. The bar hides only when
        // accept and reject are both hidden.
        fragment.binding.buttonBar.isVisible =
            fragment.binding.positiveAction.isVisible || fragment.binding.negativeAction.isVisible

        // The scroll checks need the new text measured, so they wait for layout instead of running
        // now.
        fragment.binding.scrollContent.doOnLayout {
            fragment.updateScrollIndicators()
        }
    }
}
