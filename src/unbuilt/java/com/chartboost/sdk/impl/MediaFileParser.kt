/*
 * Turns MediaFile XML elements into MediaFile objects. parseMediaFiles walks each MediaFile child
 * of a parent and hands it to parseMediaFile. It keeps only the ones that parse without throwing.
 * A failing element is logged with its raw type, width and height and then dropped, so one bad
 * entry does not abort the whole list.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.internal.vast.MediaFile
import org.w3c.dom.Element

internal object MediaFileParser {

    fun parseMediaFile(element: Element): MediaFile {
        // A missing type becomes an empty string, while numeric attributes that are absent or not
        // numeric become null instead of throwing.
        val mimeType = XmlUtils.getAttributeValue(element, "type") ?: ""
        val width = XmlUtils.getAttributeValue(element, "width")?.toIntOrNull()
        val height = XmlUtils.getAttributeValue(element, "height")?.toIntOrNull()
        val bitrate = XmlUtils.getAttributeValue(element, "bitrate")?.toIntOrNull()
        // The URL is the element's trimmed text, or empty if it has none.
        val url = element.textContent?.trim().orEmpty()
        val weight = XmlUtils.getAttributeValue(element, "weight")?.toDoubleOrNull()
        val apiFramework = XmlUtils.getAttributeValue(element, "apiFramework")
        val codec = XmlUtils.getAttributeValue(element, "codec")

        return MediaFile(
            mimeType, width, height, bitrate, url, weight, apiFramework, codec
        )
    }

    fun parseMediaFiles(parent: Element): List<MediaFile> = buildList {
        for (element in XmlUtils.getElements(parent, "MediaFile")) {
            val mediaFile = try {
                parseMediaFile(element)
            } catch (e: Exception) {
                // The raw strings are re-read here, since the values read inside parseMediaFile
                // are out of scope after the throw.
                val mimeType = XmlUtils.getAttributeValue(element, "type")
                val width = XmlUtils.getAttributeValue(element, "width")
                val height = XmlUtils.getAttributeValue(element, "height")
                Logger2.logError("MediaFile parse failed: mimeType=$mimeType, width=$width, height=$height, errorType=${e.javaClass.simpleName}, message=${e.message}", e)
                null
            }
            mediaFile?.let { add(it) }
        }
    }
}
