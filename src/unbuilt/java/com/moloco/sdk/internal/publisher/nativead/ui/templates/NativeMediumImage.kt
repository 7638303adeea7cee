/*
 * Renders the medium native template with a main image as its body. It passes the modifier and
 * data to NativeMedium and fills its content slot by handing mainImage.uri to n_2.a. The modifier
 * given there also attaches mainImage.onClick through the package's clickable. A preview shows the
 * result with sample values.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.runtime.Composable

import com.moloco.sdk.internal.publisher.nativead.ui.clickable

import e0.b0_2

import j1.e_2

import p5.n_2

import s0.f_2

import z.j1_2
import z.m0_2

@Composable
internal fun NativeMediumImage(
    modifier: f_2 = f_2.a_2,
    data: NativeMediumImageData,
) = NativeMedium(modifier, data) {
    val mainImage = data.mainImage
    // The main image's own onClick is attached here, separately from the title, icon and CTA
    // handlers that NativeMedium receives through data.
    n_2.a(
        data = mainImage.uri,
        contentDescription = "main image",
        modifier = j1_2.b(this.a(m0_2.c(NativeMediumContentHorizontalPadding, 11), true))
            .clickable(mainImage.onClick),
        contentScale = e_2.a_2.b
    )
}

/**
 * Preview with placeholder text, remote sample images and empty lambdas for every click handler.
 */
@Composable
private fun NativeMediumImagePreview() {
    b0_2.a {
        NativeMediumImage(
            modifier = f_2.a_2,
            data = NativeMediumImageData(
                title = NativeTemplateBaseData.TextField("title", {}),
                mainImage = NativeTemplateBaseData.Image("https://plus.unsplash.com/premium_photo-1701129258171-2515bc289713?q=80&w=4275&auto=format&fit=crop&ixlib=rb-4.0.3&ixid=YOUR_IXID", {}),
                sponsored = NativeTemplateBaseData.TextField("sponsored", {}),
                icon = NativeTemplateBaseData.Image("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",{}),
                rating = NativeTemplateBaseData.Rating(3.5f, 5, {}),
                cta = NativeTemplateBaseData.CTA("Learn More", {}),
                privacyOnClick = {},
                mainLinkOnClick = {}
            )
        )
    }
}
