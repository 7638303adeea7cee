package com.moloco.sdk.internal.publisher.nativead.ui.templates

import h0.j_2

import h30.p_2

import o0.b_2

import s0.f_2

import z.j1_2

internal object ComposableSingletons {

    internal object NativeSmallKt {

        /**
         * Held as a singleton so the same composable lambda instance, keyed by its fixed group id,
         * is reused on every recomposition.
         */
        internal val lambda_1: p_2<j_2, Int, Unit> =
            b_2.c(-680307132, { composer: j_2, changed: Int ->
                if ((changed and 0xb) != 2 || !composer.a()) {
                    NativeSmall(
                        j1_2.f(f_2.a_2, 320f, 100f),
                        NativeTemplateBaseData(
                            NativeTemplateBaseData.TextField(
                                "Bubble Pop! Puzzle Game Legend",
                                ComposableSingletonsNativeSmallKtClosure1x2
                            ),
                            NativeTemplateBaseData.TextField("Example Studio", ComposableSingletonsNativeSmallKtClosure1x3),
                            NativeTemplateBaseData.Image(
                                "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                                ComposableSingletonsNativeSmallKtClosure1x1
                            ),
                            NativeTemplateBaseData.Rating(4.0f, 5, ComposableSingletonsNativeSmallKtClosure1x4),
                            NativeTemplateBaseData.CTA("Download Now", ComposableSingletonsNativeSmallKtClosure1x5),
                            ComposableSingletonsNativeSmallKtClosure1x6,
                            {}),
                        composer,
                        6,
                        0
                    )
                } else {
                    // Skipping keeps the previous composition of this group instead of rebuilding
                    // the sample ad.
                    composer.h()
                }
                Unit
            }, false)
    }
}
