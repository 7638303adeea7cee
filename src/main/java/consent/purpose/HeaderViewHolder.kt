/*
 * Holds a TextPairBinding for header rows in LearnMoreAdapter.
 */
package consent.purpose

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextPairBinding

internal class HeaderViewHolder(val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root)
