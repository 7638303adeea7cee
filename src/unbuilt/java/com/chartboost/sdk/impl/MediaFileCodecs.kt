/*
 * Builds URL-encoded codec strings from VAST media files and checks whether the device can decode
 * AV1. getEncodedCodecs runs each file through getEncodedCodec, drops the nulls, then sorts and
 * de-duplicates the rest. JavaScript files are encoded whatever the creative type, while AV1 files
 * are encoded only for non-native creatives. The decoder probe is cached for getHasAv1Decoder but
 * repeated on each isAv1DecoderSupported call.
 */
package com.chartboost.sdk.impl

import android.media.MediaCodecList
import com.chartboost.sdk.internal.vast.MediaFile
import java.net.URLEncoder
import java.util.TreeSet

internal object MediaFileCodecs {
    private val javascriptMimeTypes = setOf("application/javascript", "application/x-javascript")

    private val av1CodecPrefixes = listOf("av01.", "dav1.")
    private val av1CodecNames = setOf("av1", "av01", "dav1")
    /**
     * The codec list is queried once, on first read, and the answer is kept for the object's
     * lifetime.
     */
    private val av1DecoderAvailable by lazy {
        hasAv1DecoderCodec()
    }

    fun getHasAv1Decoder(): Boolean = av1DecoderAvailable

    fun getEncodedCodec(
        mediaFile: MediaFile,
        isNativeCreativeType: Boolean,
    ): String? =
        when {
            // This branch is tested first, so a JavaScript file never reaches the AV1 branch.
            mediaFile.mimeType.lowercase() in javascriptMimeTypes -> {
                val sanitizedCodec =
                    mediaFile.codecs
                        ?.trim()
                        ?.takeUnless { it.isBlank() }
                        ?: mediaFile.mimeType

                // Commas are removed and the text is cut to 64 characters before encoding, so the
                // result can be longer. "Application/JavaScript" becomes
                // "application%2Fjavascript".
                val transformed =
                    sanitizedCodec
                        .lowercase()
                        .replace(",", "")
                        .take(64)
                        .let { URLEncoder.encode(it, "UTF-8") }
                        .replace("+", "%20")

                // This is empty only when the fallback MIME type is empty.
                if (transformed.isNotEmpty()) transformed else null
            }
            !isNativeCreativeType && isAv1MediaFile(mediaFile) -> {
                // When codec is null, the MIME subtype is used: "video/av01" gives "av01".
                val codec = (mediaFile.codec ?: mediaFile.mimeType.substringAfterLast("/", mediaFile.mimeType))
                    .lowercase()
                    .take(64)
                    .let { URLEncoder.encode(it, "UTF-8") }
                    .replace("+", "%20")

                codec
            }

            else -> null
        }

    @JvmStatic
    fun isAv1DecoderSupported(): Boolean = hasAv1DecoderCodec()

    fun hasAv1DecoderCodec(): Boolean =
        try {
            // Any decoder that declares "video/av01" counts.
            MediaCodecList(MediaCodecList.REGULAR_CODECS)
                .codecInfos
                .any { info -> !info.isEncoder && info.supportedTypes.contains("video/av01") }
        } catch (e: Throwable) {
            Logger.error("AV1 decoder codec query failed", e)
            false
        }

    fun isAv1Candidate(
        mediaFile: MediaFile,
        isNativeCreativeType: Boolean,
    ): Boolean =
        when {
            isNativeCreativeType -> false
            else -> {
                // Unlike isAv1MediaFile, this ignores the MIME type, so a file without a codec is
                // never a candidate.
                mediaFile
                    .codec
                    ?.trim()
                    ?.lowercase()
                    ?.let { codec ->
                        codec in av1CodecNames || av1CodecPrefixes.any(codec::startsWith)
                    } ?: false
            }
        }

    fun isAv1MediaFile(file: MediaFile): Boolean {
        val codec = (file.codec ?: file.mimeType.substringAfterLast("/", file.mimeType)).lowercase()

        return codec in av1CodecNames || av1CodecPrefixes.any { codec.startsWith(it) }
    }

    fun getEncodedCodecs(
        mediaFiles: List<MediaFile>,
        isNativeCreativeType: Boolean,
    ): List<String> {
        val encodedCodecs =
            mediaFiles.mapNotNull { mediaFile ->
                getEncodedCodec(mediaFile = mediaFile, isNativeCreativeType = isNativeCreativeType)
            }

        // The TreeSet removes duplicates and sorts the strings, so the output does not depend on
        // input order.
        return TreeSet<String>().apply { addAll(encodedCodecs) }.toList()
    }
}
