/*
 * Shows one page of a consent request and renders it again each time the view model's consentPage
 * emits. The fragment sends clicks and back presses to the view model, so the view model decides
 * which page comes next. Each render fills the text and buttons, refreshes the scroll indicators
 * after layout, sets the popup's vertical position and, after the first render, plays a slide
 * animation. The scroll listener is only attached between onStart and onStop.
 */
package com.lorrafen.consent2.ui.consentrequest

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import c9.a_2
import com.lorrafen.consent2.R
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import h9.f
import ma.c_2
import ma.m_2
import q9.k_2

/**
 * The factory producer is called with this fragment only when viewModel is first read, not at
 * construction.
 */
class ConsentRequestFragment(
    private val viewModelFactoryProducer: (Fragment) -> ViewModelProvider.Factory
) : BaseConsentFragment<ConsentRequestViewModel>(), a_2 {

    private val binding: EbConsentRequestFragmentBinding by m_2.a(this, EbConsentRequestFragmentBinding::bind)

    override val viewModel: ConsentRequestViewModel by createViewModelLazy(
        viewModelClass = ConsentRequestViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { viewModelFactoryProducer(this) }
    )

    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }
    /**
     * Stays true until the first render, so the first page appears without animation.
     */
    private var firstRender: Boolean = true

    override val supportsDarkTheme: Boolean = true

    private val darkTheme: Boolean
        get() = c_2.b(requireActivity(), R.attr.eb_consent_darkTheme, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.eb_consent_request_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        q9.a_2.a(requireActivity(), darkTheme)

        binding.content.positiveAction.setOnClickListener {
            viewModel.positiveActionClicked()
        }
        binding.content.backButton.setOnClickListener {
            viewModel.onBackPressed()
        }
        binding.content.message.apply {
            isSaveEnabled = false // disable text state saving
            movementMethod = LinkMovementMethod.getInstance()
        }

        viewModel.consentPage.observe(viewLifecycleOwner) {
            renderView(it)
        }
    }

    /**
     * Repeats the call made in onViewCreated, reading the current darkTheme attribute each time
     * the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        q9.a_2.a(requireActivity(), darkTheme)
    }

    override fun onStart() {
        super.onStart()
        binding.content.scroll.setOnScrollChangeListener(scrollListener)
    }

    override fun onStop() {
        binding.content.scroll.stopNestedScroll()
        // The cast selects the NestedScrollView overload, which removes the listener added in
        // onStart.
        binding.content.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun renderView(page: f) {
        // title
        binding.content.title.apply {
            // A page without a title resource gets empty text instead of a getString call.
            text = page.e()?.let { getString(it) } ?: ""
            isVisible = page.h()
        }

        // buttons
        binding.content.positiveAction.apply {
            text = getString(page.c())
            // One page flag hides the positive button and the button bar and shows the navigation
            // bar, so only one of the two bars is visible.
            isGone = page.g()
        }
        binding.content.navigationBar.isVisible = page.g()
        binding.content.buttonBar.isGone = page.g()

        // message and link
        binding.content.message.text = SpannableStringBuilder(getText(page.b()))
        k_2.a(
            binding.content.message // code to open the link
        ) { action -> viewModel.actionClicked(action) }
        binding.content.messageAction.apply {
            isVisible = page.f()
            text = page.a()?.let { getString(it) } ?: ""
            // The listener is set again on each render and always calls the same view model
            // method.
            setOnClickListener { viewModel.messageActionClicked() }
        }

        // scrolling
        binding.content.scrollContent
            .doOnLayout { // wait until view has a layout
                updateScrollIndicators()
            }

        // view proportions
        val topFromTheScreen =
            when (page) {
                is f.c_2 -> true
                else -> false
            }
        // Only f.c_2 pages use the options vertical bias and all other pages use the default. The
        // dimension is read as a float through TypedValue, and the params are assigned back so the
        // layout uses the new bias.
        binding.content.popupContent.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            val floatValue = TypedValue()
            context.resources.getValue(
                if (topFromTheScreen) R.dimen.eb_consent_EasyKit_content_verticalBias_options else R.dimen.eb_consent_EasyKit_content_verticalBias_default,
                floatValue,
                true
            )
            layoutParams.verticalBias = floatValue.float
            this.layoutParams = layoutParams
        }

        // animations when traversing back and forth
        // we skip the animation when showing the page for the first time
        if (firstRender) {
            firstRender = false
        } else {
            animatePageTransition(page)
        }
    }

    /**
     * Runs after layout and on each scroll. -1 checks for content above and 1 for content below,
     * and the extra bottom space is shown when either indicator is visible.
     */
    private fun updateScrollIndicators() {
        val canScrollUp = binding.content.scroll.canScrollVertically(-1)
        val canScrollDown = binding.content.scroll.canScrollVertically(1)
        binding.content.scrollIndicatorUp.isVisible = canScrollUp
        binding.content.scrollIndicatorDown.isVisible = canScrollDown
        binding.content.scrollContentBottomExtraSpace.isVisible = canScrollUp or canScrollDown
    }

    private fun animatePageTransition(page: f) {
        val context = requireContext()
        // With no else branch, this when must cover every subtype of f. The f.b_2 and f.c_2 pages
        // slide in and f.d slides out.
        val animation = when (page) {
            is f.b_2 ->
                AnimationUtils.loadAnimation(context, R.anim.eb_consent_slide_in)
            is f.c_2 ->
                AnimationUtils.loadAnimation(context, R.anim.eb_consent_slide_in)
            is f.d ->
                AnimationUtils.loadAnimation(context, R.anim.eb_consent_slide_out)
        }
        // All three views start the same Animation instance, so they move together.
        binding.content.message.startAnimation(animation)
        binding.content.scrollContent.startAnimation(animation)
        binding.content.messageAction.startAnimation(animation)
    }
}
