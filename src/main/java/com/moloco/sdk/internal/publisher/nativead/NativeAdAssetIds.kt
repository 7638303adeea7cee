/*
 * Fixed integer ids for native ad assets. Click handlers pass them to the native ad, and VIDEO
 * also keys the prepared video assets.
 */
package com.moloco.sdk.internal.publisher.nativead

public object NativeAdAssetIds {
    public const val ICON: Int = 0
    public const val MAIN_IMAGE: Int = 1
    public const val THUMBNAIL: Int = 2
    public const val VIDEO: Int = 3
    public const val TITLE: Int = 4
    public const val SPONSOR_TEXT: Int = 5
    public const val DESCRIPTION: Int = 6
    public const val RATING: Int = 7
    public const val CTA_TEXT: Int = 8
}
