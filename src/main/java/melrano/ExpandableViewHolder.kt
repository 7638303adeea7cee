package melrano

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that opens: [bind] shows the row's content while its item is expanded and turns the
 * chevron up.
 */
abstract class ExpandableViewHolder<T : Expandable, VM>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun getIconView(): ImageView

    abstract fun getContentView(): View

    fun bind(item: T) {
        getContentView().isVisible = item.isExpanded
        getIconView().rotation = if (item.isExpanded) 180f else 0f
    }
}
