/*
 * Hosts a consent request screen whose concrete view model comes from a subclass. It inflates a
 * fixed layout, wires the accept button and the toolbar navigation to listeners, and hands each
 * state the view model emits to ConsentStateRenderer, which fills the views. While started,
 * scrolling re-checks which scroll indicators show, and the renderer runs the same check after new
 * content is laid out.
 */
package app.consent.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.viewbinding.FragmentViewBindingDelegate
import app.viewbinding.viewBinding
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding
import com.lorrafen.sudoku.android.R
import consent.ui.span.LinkSpanMovementMethod
import statusbar.applyStatusBarStyle
import ui.navigation.BaseFragment

abstract class ConsentRequestFragment : BaseFragment<BaseConsentRequestViewModel>() {

    /**
     * Built from the factory below, which binds the already inflated root view; binding reads
     * through this delegate.
     */
    private val viewBinding: FragmentViewBindingDelegate<EbConsentRequestFragmentBinding> =
        viewBinding(ConsentRequestBindingFactory)
    val binding: EbConsentRequestFragmentBinding by viewBinding

    abstract override val viewModel: BaseConsentRequestViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.eb_consent_request_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Also applied in onViewCreated; repeating it here restores the style each time the screen
        // returns to the foreground.
        requireActivity().applyStatusBarStyle()
    }

    override fun onStart() {
        super.onStart()
        binding.scroll.setOnScrollChangeListener(scrollListener)
    }

    override fun onStop() {
        binding.scroll.stopNestedScroll()
        // The cast picks NestedScrollView's listener overload rather than View's, so it detaches
        // the listener added in onStart.
        binding.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applyStatusBarStyle()

        binding.positiveAction.setOnClickListener(OnActionClickListener(this))
        binding.toolbar.setNavigationOnClickListener(OnNavigationClickListener(this))
        binding.message.run {
            // The text is not restored from saved state, because the renderer sets it again for
            // every state.
            isSaveEnabled = false
            movementMethod = LinkSpanMovementMethod()
        }

        val stateRenderer = ConsentStateRenderer(this)
        viewModel.state.observe(
            viewLifecycleOwner,
            stateRenderer
        )
    }

    private val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    fun updateScrollIndicators() {
        binding.apply {
            // -1 asks whether the content can scroll up (not at the top), and 1 asks whether it
            // can scroll down (not at the bottom).
            val canScrollUp = scroll.canScrollVertically(-1)
            val canScrollDown = scroll.canScrollVertically(1)
            scrollIndicatorUp.isVisible = canScrollUp
            scrollIndicatorDown.isVisible = canScrollDown
            // The extra bottom space shows only when content overflows. If it fits, both checks
            // are false and all three views hide.
            scrollContentBottomExtraSpace.isVisible = canScrollUp or canScrollDown
        }
    }

    private object ConsentRequestBindingFactory : (View) -> EbConsentRequestFragmentBinding {
        override fun invoke(rootView: View): EbConsentRequestFragmentBinding =
            EbConsentRequestFragmentBinding.bind(rootView)
    }
}
