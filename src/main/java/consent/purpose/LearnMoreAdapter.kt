/*
 * Shows purpose learn-more rows of three kinds: header, text and vendor. onCreateViewHolder turns
 * view types 0, 1 and 3 into matching holders, and onBindViewHolder casts each item to the data
 * class for that holder. The list is replaced wholesale from outside, so items must be set before
 * the RecyclerView asks for a count.
 */
package consent.purpose

import melrano.ListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTextBinding
import app.ui.binding.SingleTextBinding
import app.ui.binding.TextPairBinding
import com.lorrafen.sudoku.android.R

internal class LearnMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which is why
     * the fragment seeds it with an empty list.
     */
    lateinit var items: List<ListItem>

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        items[position].viewType


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If an item's class does not match its holder, the cast below throws ClassCastException.
        val item = items[position]

        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.label.setText((item as PurposeLearnMoreHeaderData).text)
            }
            is TextViewHolder -> {
                holder.binding.text.setText((item as PurposeLearnMoreTextData).text)
            }
            is VendorViewHolder -> with(holder.binding) {
                val data = (item as PurposeLearnMoreVendorItemData)
                text.setText(data.name)

                val consent = data.hasConsent
                // A null flag hides the status line, while true or false shows the on or off
                // string; for example, false shows eb_consent_ads_tcf_off.
                if (consent != null) {
                    errorText.isVisible = true
                    errorText.setText(
                        if (consent) R.string.eb_consent_ads_tcf_on
                        else R.string.eb_consent_ads_tcf_off
                    )
                } else {
                    errorText.isGone = true
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                // The header and text layouts are cast to TextView, so the root of each must be a
                // TextView.
                val view = inflater.inflate(R.layout.eb_consent_purpose_learn_more_header_item, parent, false) as TextView
                HeaderViewHolder(
                    TextPairBinding.bind(view)
                )
            }
            1 -> {
                val view = inflater.inflate(R.layout.eb_consent_purpose_learn_more_text_item, parent, false) as TextView
                TextViewHolder(
                    SingleTextBinding.bind(view)
                )
            }
            3 -> {
                val view = inflater.inflate(R.layout.eb_consent_purpose_learn_more_partner_item, parent, false)
                VendorViewHolder(
                    LinearTextBinding.bind(view)
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }

    }
}
