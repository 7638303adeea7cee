/*
 * Holds a LinearTextBinding for vendor rows in LearnMoreAdapter.
 */
package consent.purpose

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTextBinding

internal class VendorViewHolder(val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.root)
