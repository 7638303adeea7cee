/*
 * Builds a SearchListBinding from an inflated view by looking up the partner list, the search view
 * and the toolbar in that order. The id variable always holds the view currently being looked up.
 * When any lookup returns null, the thrown NullPointerException names that first missing view's
 * resource. For example, a view with the list but no search view reports searchView, and the
 * toolbar is never looked up.
 */
package melrano.partners

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.SearchListBinding
import com.lorrafen.sudoku.android.R
import com.google.android.material.appbar.MaterialToolbar

class PartnersBindingFactory {

    companion object {

        val BINDER: (View) -> SearchListBinding = binder@{ view ->
            var id = R.id.partnersList
            val partnersList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.partnersList)
            if (partnersList != null) {
                id = R.id.searchView
                val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.searchView)
                if (searchView != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        return@binder SearchListBinding(
                            view as ConstraintLayout,
                            partnersList,
                            searchView,
                            toolbar
                        )
                    }
                }
            }
            // getResourceName throws Resources.NotFoundException itself if the id has no resource
            // name.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
