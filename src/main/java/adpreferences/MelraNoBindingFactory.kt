/*
 * Builds a ListScreenBinding from the inflated root by finding each required view by ID. If a view
 * is absent it throws a NullPointerException that names the missing resource. The accept-all and
 * save buttons are looked up inside the buttons panel rather than the root, and the panel is
 * wrapped in a DividerPairBinding first. Because it is a function object from View to binding, it
 * can be handed to viewBinding as the factory.
 */
package adpreferences

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DividerPairBinding
import app.ui.binding.ListScreenBinding
import com.lorrafen.sudoku.android.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

object MelraNoBindingFactory : (View) -> ListScreenBinding {

    override fun invoke(root: View): ListScreenBinding {
        val buttonsViewResId = R.id.buttonsPanelContent
        // The error text is "Missing required view with ID: " followed by the full resource name
        // from getResourceName.
        val buttonsView =
            ViewBindings.findChildViewById<View>(root, buttonsViewResId) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(buttonsViewResId))
                )
        val acceptAllViewResId = R.id.acceptAllAndExit
        // These two views are searched for under buttonsView, so their IDs must sit inside the
        // buttons panel.
        val acceptAllView =
            ViewBindings.findChildViewById<View>(buttonsView, acceptAllViewResId) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(buttonsView.resources.getResourceName(acceptAllViewResId))
                )
        val saveSettingsViewResId = R.id.saveAndExit
        val saveSettingsView =
            ViewBindings.findChildViewById<View>(buttonsView, saveSettingsViewResId) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(buttonsView.resources.getResourceName(saveSettingsViewResId))
                )
        val buttonsBinding =
            DividerPairBinding(buttonsView as ConstraintLayout, acceptAllView, saveSettingsView)
        val listId = R.id.list
        val list = ViewBindings.findChildViewById<RecyclerView>(root, listId) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(listId))
            )
        val progressId = R.id.progressBar
        val progress = ViewBindings.findChildViewById<CircularProgressIndicator>(root, progressId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(progressId)))
        val progressBarGuidelineId = R.id.progressBarGuideline
        // The guideline is only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<Guideline>(root, progressBarGuidelineId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(progressBarGuidelineId)))
        val toolbarId = R.id.toolbar
        val toolbar =
            ViewBindings.findChildViewById<MaterialToolbar>(root, toolbarId) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(toolbarId))
                )
        return ListScreenBinding(
            root as ConstraintLayout,
            buttonsBinding,
            list,
            progress,
            toolbar
        )
    }
}
