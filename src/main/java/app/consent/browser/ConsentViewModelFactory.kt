/*
 * Builds ConsentViewModel, passing appName as its title and termsUrl as its URL.
 */
package app.consent.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lanvitec.adapter.LanviTecAdapter
import ui.text.ResourceProvider

class ConsentViewModelFactory(
    val appName: String,
    val termsUrl: String,
    val navigator: LanviTecAdapter,
    val resourceProvider: ResourceProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that ConsentViewModel can be assigned to passes, so asking for ViewModel
        // itself also yields a ConsentViewModel; other classes throw.
        if (!modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return ConsentViewModel(appName, termsUrl, navigator, resourceProvider) as T
    }
}
