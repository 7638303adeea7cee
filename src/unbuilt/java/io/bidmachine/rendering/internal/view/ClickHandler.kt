/*
 * Reacts to a view click according to mode. In the non-zero path it records the header item's d
 * value through the view model's logger before any branching.
 */
package io.bidmachine.rendering.internal.view

import adpreferences.MelraNoHeaderData
import adpreferences.MelraNoViewModelProvider
import melrano.RowType
import android.view.View

class ClickHandler(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // Mode 0 only casts the target and then does nothing else; any other mode expects an
            // MelraNoViewModelProvider.
            0 -> {
                target as ClickTarget
            }
            else -> (target as MelraNoViewModelProvider).viewModel.let { vm ->
                val header = vm.itemList.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
                vm.logger.saveAndExit(header.d)
                // When cached, state changes only if closePending is set, and then HeaderRowType
                // is posted; when not cached, saveConsent runs regardless of closePending.
                if (vm.melraNoCache.isCached) {
                    if (vm.closePending) {
                        vm.mutableState.postValue(RowType.HeaderRowType)
                    }
                } else {
                    vm.saveConsent()
                }
            }
        }
    }
}
