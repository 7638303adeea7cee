/*
 * Base fragment that, on a configuration change, detaches itself and attaches again around the
 * superclass handler so its view is rebuilt.
 */
package com.lorrafen.sudoku.gui

import android.content.res.Configuration

open class ConfigChangedFragment : BaseFragment() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        // detach and re-attach so the fragment's view is rebuilt for the new configuration
        if (!parentFragmentManager.isDestroyed && !parentFragmentManager.isStateSaved) {
            parentFragmentManager
                .beginTransaction()
                .detach(this)
                .commit()
        }
        super.onConfigurationChanged(newConfig)
        // Each transaction is skipped when the manager is destroyed or has already saved state,
        // since commit throws IllegalStateException after state is saved.
        if (!parentFragmentManager.isDestroyed && !parentFragmentManager.isStateSaved) {
            parentFragmentManager
                .beginTransaction()
                .attach(this)
                .commit()
        }
    }
}
