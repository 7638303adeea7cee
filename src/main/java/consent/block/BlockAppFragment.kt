/*
 * Shows a blocking screen for the host app: it sets the status bar style, shows the app's own
 * launcher icon and wires the close button to ActionClickListener. While the fragment is resumed
 * it launches ScheduleAppStopCoroutine for the hosting activity. Each time it stops, it asks
 * BlockAppViewModel to re-check consent. The view model comes from the factory that the
 * constructor lambda returns for this fragment.
 */
package consent.block

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.agate.ScheduleAppStopCoroutine
import app.viewbinding.viewBinding
import com.lorrafen.consent2.databinding.EbConsentBlockAppFragmentBinding
import com.lorrafen.sudoku.android.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import statusbar.applyStatusBarStyle
import ui.navigation.BaseFragment

internal class BlockAppFragment(
    private val viewModelProvider: (BlockAppFragment) -> ViewModelProvider.Factory
) : BaseFragment<BlockAppViewModel>(R.layout.eb_consent_block_app_fragment) {

    /**
     * Created on first access and kept across configuration changes, so viewModelProvider runs
     * once per view model store and not once per fragment instance.
     */
    override val viewModel: BlockAppViewModel by viewModels { viewModelProvider(this) }

    private val binding by viewBinding(EbConsentBlockAppFragmentBinding::bind)

    override fun onResume() {
        super.onResume()
        // A new coroutine starts on every resume in lifecycleScope, so it is cancelled only when
        // the fragment is destroyed, not on pause; coroutineScope waits for any child jobs the
        // block starts.
        lifecycleScope.launch {
            coroutineScope(
                ScheduleAppStopCoroutine(
                    requireActivity(),
                    withDelay = true,
                    keepScheduled = true
                )
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen is what triggers the consent check.
        viewModel.refreshConsent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applyStatusBarStyle(null)

        // A missing application icon is ignored; the layout keeps its default image.
        runCatching {
            val context = requireContext()
            val packageManager = context.packageManager
            val packageName = context.packageName
            val appIcon = packageManager.getApplicationIcon(packageName)
            binding.appIcon.setImageDrawable(appIcon)
        }

        binding.closeButton.setOnClickListener(ActionClickListener(this))
    }

    companion object
}
