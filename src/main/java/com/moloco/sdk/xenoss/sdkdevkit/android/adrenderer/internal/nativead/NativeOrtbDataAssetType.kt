/*
 * Integer codes for the types of data assets in a native ad, kept as named constants so callers
 * compare a data asset's type against these names instead of bare numbers.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

internal object NativeOrtbDataAssetType {
    const val Sponsored = 1
    const val Description = 2
    const val Rating = 3
    const val Likes = 4
    const val Downloads = 5
    const val Price = 6
    const val SalePrice = 7
    const val Phone = 8
    const val Address = 9
    const val Description2 = 10
    const val DisplayUrl = 11
    const val CTAText = 12
}
