/*
 * Shows a consent request page and sends taps on its buttons, toolbar and message links to the
 * view model. The page comes from viewModel.page and is drawn once each time the view is created.
 * The up and down scroll indicators are refreshed after the first layout and on every scroll. The
 * scroll listener is attached in onStart and removed in onStop, so it only runs while the fragment
 * is started. Window insets are applied both when the view is created and on every resume.
 */
package com.lorrafen.consent2.ui.consentrequest

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.unity3d.player.R
import consentpage.ConsentRequestPage
import extensions.viewBinding
import insets.applyInsets
import linktext.ClickableText
import linktext.LinkMovementMethodProvider

/**
 * Base consent request fragment class
 */
internal abstract class BaseConsentRequestFragment : BaseConsentFragment<BaseConsentRequestViewModel>() {

    abstract override val viewModel: BaseConsentRequestViewModel

    private val binding by viewBinding(EbConsentRequestFragmentBinding::bind, null)

    /**
     * Kept in one field so that onStart can attach this same instance and onStop can remove it.
     */
    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.eb_consent_request_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().applyInsets(null)
    }

    override fun onStart() {
        super.onStart()
        binding.scroll.setOnScrollChangeListener(scrollListener)
    }

    override fun onStop() {
        // Any nested scroll still in progress is ended before the listener is detached. The null
        // is cast so that the NestedScrollView overload is chosen over View's
        // setOnScrollChangeListener.
        binding.scroll.stopNestedScroll()
        binding.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applyInsets(null)
        binding.run {
            positiveAction.setOnClickListener { viewModel.positiveActionClicked() }
            toolbar.setNavigationOnClickListener { viewModel.onNavigationClick() }
            message.run {
                // renderView sets the message text again for every new view, so saving its state
                // would only restore text that is then replaced.
                isSaveEnabled = false
                // Without a link movement method, the clickable spans from ClickableText would not
                // react to taps.
                movementMethod = LinkMovementMethodProvider.movementMethod
            }
        }

        renderView(viewModel.page)
    }

    private fun renderView(page: ConsentRequestPage) = binding.run {
        title.run {
            text = page.titleResId?.let { getString(it) } ?: ""
            // When the page has no title resource, the title is emptied and hidden.
            isVisible = page.titleResId != null
        }
        positiveAction.text = getString(page.positiveActionResId)
        // showToolbar chooses the layout: either the toolbar is visible, or the button bar with
        // its positive action is.
        positiveAction.isVisible = !page.showToolbar
        toolbar.isVisible = page.showToolbar
        buttonBar.isVisible = !page.showToolbar
        // Each tapped link passes its action string to viewModel.actionClicked, which parses it as
        // a LinkAction.
        message.text = ClickableText(getText(page.messageResId)) {
            viewModel.actionClicked(it)
        }

        messageAction.run {
            isVisible = page.messageActionResId != null
            text = page.messageActionResId?.run { getString(this) } ?: ""
            setOnClickListener {
                viewModel.messageActionClicked()
            }
        }

        // canScrollVertically gives a real answer only after layout, so the first indicator update
        // waits until the content has been laid out.
        scrollContent.doOnLayout {
            updateScrollIndicators()
        }

        popupContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Options pages use their own vertical bias resource, and every other page uses the
            // default one.
            val bias = when (page) {
                is ConsentRequestPage.Options -> R.dimen.eb_consent_consentRequest_content_verticalBiasOptions
                else -> R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
            }
            val value = TypedValue()
            // The dimen resource holds a float, read with references resolved. For example, a
            // value of 0.5 would centre popupContent vertically.
            popupContent.context.resources.getValue(bias, value, true)
            verticalBias = value.float
        }
    }

    private fun updateScrollIndicators() = binding.run {
        val canScrollUp = scroll.canScrollVertically(-1)
        val canScrollDown = scroll.canScrollVertically(1)
        scrollIndicatorUp.isVisible = canScrollUp
        scrollIndicatorDown.isVisible = canScrollDown
        // The extra bottom space appears whenever the content overflows in either direction. When
        // everything fits, both checks are false and it stays hidden.
        scrollContentBottomExtraSpace.isVisible = canScrollUp || canScrollDown
    }
}
