/*
 * Turns prepared native ad assets into the template data fields, each looked up by a fixed index
 * in data, images or titles and returned as null when that entry is absent. Each field gets its
 * click action from createOnClick, which forwards the asset's id to the shared onAssetIdClick
 * callback only when the asset has a link. The CTA always forwards its id, and the container
 * handler forwards null.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets

internal fun PreparedNativeAssets.provideSponsored(onAssetIdClick: (Int?) -> Unit): NativeTemplateBaseData.TextField? {
    return data[5]?.let { sponsored ->
        return NativeTemplateBaseData.TextField(
            text = sponsored.value,
            onClick = sponsored.createOnClick(onAssetIdClick)
        )
    }
}

/**
 * The icon is the images entry at index 0, drawn from its precached URI rather than a remote one.
 */
internal fun PreparedNativeAssets.provideIcon(onAssetIdClick: (Int?) -> Unit): NativeTemplateBaseData.Image? {
    return images[0]?.let { asset ->
        return NativeTemplateBaseData.Image(
            path = asset.precachedAssetUri,
            onClick = asset.createOnClick(onAssetIdClick)
        )
    }
}

internal fun PreparedNativeAssets.provideTitle(onAssetIdClick: (Int?) -> Unit): NativeTemplateBaseData.TextField? {
    return titles[4]?.let { asset ->
        return NativeTemplateBaseData.TextField(
            text = asset.text,
            onClick = asset.createOnClick(onAssetIdClick)
        )
    }
}

internal fun PreparedNativeAssets.provideDescription(onAssetIdClick: (Int?) -> Unit): NativeTemplateBaseData.TextField? {
    return titles[6]?.let { asset ->
        return NativeTemplateBaseData.TextField(
            text = asset.text,
            onClick = asset.createOnClick(onAssetIdClick)
        )
    }
}

internal fun PreparedNativeAssets.provideCTAText(onAssetIdClick: (Int?) -> Unit): NativeTemplateBaseData.CTA? {
    // Unlike the other providers, the CTA click ignores whether the asset has a link and always
    // reports the id.
    return data[8]?.let { cta ->
        return NativeTemplateBaseData.CTA(
            text = cta.value,
            onClick = { onAssetIdClick(cta.id) }
        )
    }
}

internal fun PreparedNativeAssets.provideRating(onAssetIdClick: (Int?) -> Unit): NativeTemplateBaseData.Rating? {
    // A value that does not parse as a float, such as "4.5 stars", becomes 0.0 instead of dropping
    // the field; the scale is fixed at 5.
    return data[7]?.let { rating ->
        val ratingValue = rating.value.toFloatOrNull() ?: 0.0f

        return NativeTemplateBaseData.Rating(
            rating = ratingValue,
            maxRating = 5,
            onClick = rating.createOnClick(onAssetIdClick)
        )
    }
}

/**
 * Returns the privacy handler only when privacy is to be shown, so Modifier.clickable leaves the
 * element unclickable otherwise.
 */
internal fun createPrivacyOnClick(showPrivacy: Boolean, onPrivacyClick: () -> Unit): (() -> Unit)? {
    return if (showPrivacy) {
        onPrivacyClick
    } else {
        null
    }
}

/**
 * The returned lambda captures this asset's id, so every click on it reports the same id to the
 * shared callback.
 */
internal fun PreparedNativeAsset.createOnClick(onAssetIdClick: (Int?) -> Unit): (() -> Unit)? {
    return if (link != null) {
        // If link is not null, return a lambda that will handle the click event
        {
            onAssetIdClick(id)
        }
    } else {
        // If link is null, return null, indicating no action required on click
        null
    }
}

internal fun createContainerOnClick(onAssetIdClick: (Int?) -> Unit): (() -> Unit)? {
    // Always returns a non-null handler, which reports a null id instead of an asset id.
    return {
        onAssetIdClick(null)
    }
}
