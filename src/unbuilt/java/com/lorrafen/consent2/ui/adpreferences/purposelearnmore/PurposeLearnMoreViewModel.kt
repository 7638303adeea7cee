/*
 * Turns a purpose's description into an ordered list of header and text items for display. Parsing
 * starts once, in init, on a background dispatcher, and the result is set on a LiveData that the
 * screen observes.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import melrano.MelraNoItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import learnmoreitems.PurposeLearnMoreHeaderItem
import learnmoreitems.PurposeLearnMoreTextItem
import learnmoretext.BulletPatterns
import navigator.AdPreferencesNavigator

internal class PurposeLearnMoreViewModel(
    private val purposeData: PurposeData,
    navigator: AdPreferencesNavigator
) : BaseConsentViewModel<AdPreferencesNavigator>(
    navigator
) {

    val learnMoreItemsLiveData: LiveData<List<MelraNoItem>>
        get() = _learnMoreItemsLiveData

    private val _learnMoreItemsLiveData = MutableLiveData<List<MelraNoItem>>()

    init {
        viewModelScope.launch {
            // Parsing runs off the main thread; the value is then set back in viewModelScope,
            // whose dispatcher is the main thread, as LiveData.value requires. Clearing the view
            // model cancels the job.
            val learnMoreItems = withContext(Dispatchers.Default) {
                purposeData.parsePurposeLearnMoreItems()
            }

            _learnMoreItemsLiveData.value = learnMoreItems
        }
    }

    /**
     * Parse [PurposeData] to list of [MelraNoItem].
     */
    private fun PurposeData.parsePurposeLearnMoreItems(): List<MelraNoItem> {
        val items = mutableListOf<MelraNoItem>()

        // Each matching pattern is replaced with '•' in the original description
        var description = this.description
        for (termsRegex in BulletPatterns.patterns) {
            if (termsRegex.containsMatchIn(description)) {
                description = this.description.replace(termsRegex, "•")
            }
        }

        val iterator = description.split('\n')
            .iterator()
        // Each line becomes items: a line with '•' is one text item; otherwise a colon splits it,
        // e.g. "Purpose: Store data" gives header "Purpose:" and text "Store data". A line with no
        // colon, or ending in one, is a single header, so an empty line yields an empty header.
        while (iterator.hasNext()) {
            val text = iterator.next()
            if (!text.contains('•')) {
                val colonIndex = text.indexOf(':')
                if (colonIndex == -1 || colonIndex == text.length - 1) {
                    items.add(PurposeLearnMoreHeaderItem(text))
                } else {
                    items.add(PurposeLearnMoreHeaderItem(text.substring(0, colonIndex + 1)))
                    items.add(PurposeLearnMoreTextItem(text.substring(colonIndex + 2)))
                }
            } else {
                items.add(PurposeLearnMoreTextItem(text))
            }
        }

        return items
    }
}
