/*
 * Holds one reusable composable lambda that renders NativeMediumImage at 300 by 250 with fixed
 * sample data. composableLambdaInstance builds the lambda once with a fixed key and stores it in
 * lambda_1, so every caller shares that instance. Each call either composes the image or, when the
 * changed flags and the composer allow it, skips to the end of its group.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import h0.Composer
import o0.composableLambdaInstance
import s0.Modifier
import z.size

internal object `ComposableSingletons$NativeMediumImageKt` {
    // Lambda functions can be singletons. The compiler generates a singleton class for each of
    // these and places the instance in this object.
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1289358854,
            false,
        ) {composer: Composer?, changed: Int ->
            if (changed and 0xb != 2 || !composer!!.skipping) {
                // Every click callback in this data, including onDataClick and onAdInfoClick, is
                // an empty lambda, so taps on any part do nothing here.
                NativeMediumImage(
                    Modifier.size(300, 250),
                    NativeMediumImageData(
                        mainImage = NativeTemplateBaseData.Image(
                            url = "https://cdn.pixabay.com/photo/2018/04/22/12/27/butterfly-3340921_1280.png",
                            onClick = { }
                        ),
                        icon = NativeTemplateBaseData.Image(
                            url = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                            onClick = { }
                        ),
                        title = NativeTemplateBaseData.TextField("Bubble Pop! Puzzle Game Legend", onClick = {}),
                        advertiser = NativeTemplateBaseData.TextField("Bitmango", onClick = {}),
                        rating = NativeTemplateBaseData.Rating(4f, 5, onClick = {}),
                        cta = NativeTemplateBaseData.CTA("Download Now", onClick = {}),
                        onDataClick = { },
                        onAdInfoClick = { }
                    ),
                    composer,
                    6,
                    0
                )
            } else {
                // Taken only when changed masked with 0xb equals 2 and the composer reports
                // skipping, so the image is not composed again.
                composer!!.skipToGroupEnd()
            }
        }
}
