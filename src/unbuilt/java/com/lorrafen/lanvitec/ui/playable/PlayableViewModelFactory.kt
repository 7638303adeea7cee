/*
 * Supplies PlayableViewModel instances for one campaign. It builds a PlayableRepository from the
 * controller's HTTP client and a PlayableDataSource on the given context, and passes in the
 * controller's tracker.
 */
package com.lorrafen.lanvitec.ui.playable

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.lanvitec.controller.LanviTecControllerApiExt
import eb.EasyKit
import nc.PlayableDataSource
import oc.PlayableRepository
import rb.Campaign

/** Instance of [ViewModelProvider.Factory] to create [PlayableViewModel]. */
internal class PlayableViewModelFactory(
    private val context: Context,
    private val campaign: Campaign
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Assumes the controller from EasyKit implements LanviTecControllerApiExt; otherwise the
        // cast throws.
        val controller = EasyKit.get().lanviTecController as LanviTecControllerApiExt

        // httpClient.get() runs on every create. The finished view model is cast unchecked to the
        // requested type T.
        @Suppress("UNCHECKED_CAST")
        return PlayableViewModel(
            campaign,
            PlayableRepository(
                controller.httpClient.get(),
                PlayableDataSource(context)
            ),
            controller.tracker
        ) as T
    }
}
