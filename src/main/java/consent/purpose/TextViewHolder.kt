/*
 * Holds a SingleTextBinding for text rows in LearnMoreAdapter.
 */
package consent.purpose

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding

internal class TextViewHolder(val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root)
