/*
 * Wraps an element's trimmed text in ElementText, returning null when the text is missing or
 * blank.
 */
package com.chartboost.sdk.impl

import org.w3c.dom.Element

internal object XmlTextParser {
    fun parseText(element: Element): ElementText? {
        val text = element.textContent?.trim().orEmpty()

        return if (text.isNotEmpty()) {
            ElementText(text)
        } else {
            null
        }
    }
}
