/*
 * Builds fixed sample renderings of the native ad templates. Each nested object stores lambdas,
 * each created once through b_2.c with its own integer key, that call NativeMedium,
 * NativeMediumVideo or NativeSmall with hard-coded title, developer, image, rating and
 * call-to-action data. Each rendering lambda first tests its changed flags and the result of a()
 * on the object it receives; when that test says nothing changed, it calls h() and skips the
 * template call. NativeMediumKt.lambda_2 reads lambda_1 from the same object and hands it over as
 * dynamicContent. The video sample supplies an inline AdViewModel whose state holders are fixed
 * and whose callbacks all have empty bodies, so playback and click events go nowhere.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PlaybackProgress
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PreparedVastResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ValueWrapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import h0.f0_2
import h0.j_2
import h30.p_2
import o0.b_2
import s0.f_2
import v30.k1_2
import v30.m1_2
import v30.v0_2
import z.j1_2

/**
 * Holds one nested object per template. Because the lambdas are vals of Kotlin objects, each is
 * built on first access to its object, and every later read returns that same instance, so callers
 * get a stable reference.
 */
internal object ComposableSingletons {
    /**
     * The two vals depend on each other in one direction only: lambda_2's body reads lambda_1 when
     * it runs, and by then the object has finished initializing.
     */
    object NativeMediumKt {
        /**
         * Wraps the ComposableSingletonsNativeMediumKtClosure object through b_2.c with key
         * 1227132777 and false. The result has a z.j_2 receiver, and in this file it is used only
         * as NativeMedium's dynamicContent below.
         */
        internal val lambda_1: z.j_2.(j_2, Int) -> Unit =
            b_2.c(
                1227132777,
                ComposableSingletonsNativeMediumKtClosure,
                false,
            )
        /**
         * Renders NativeMedium with the sample data. Its click, rendered and shown handlers are
         * passed by name as ComposableSingletonsNativeMediumKtClosure2x1 to 2x7 instead of being
         * written as lambdas at this point.
         */
        internal val lambda_2: (j_2, Int) -> Unit =
            b_2.c(
                -432039522,
                { it: j_2, changed: Int ->
                    // Nothing changed: let the composer skip this group
                    if ((changed and 0xb) == 2 && it.a()) {
                        // The skip needs both parts: changed = 6 gives 6 and 0xb = 2, so it skips
                        // only if it.a() is also true, while changed = 0 or 7 masks to 0 or 3 and
                        // goes straight to the else branch.
                        it.h()
                    } else {
                        val runtimeConstant = f0_2.a_5
                        val modifierConstant = f_2.N0
                        // baseModifier is combined with 300 and 250 by j1_2.f, and the result is
                        // the only modifier NativeMedium receives.
                        val baseModifier: f_2 = f_2.a_2.a
                        // Named and positional arguments are mixed here: developerName's TextField
                        // passes its handler positionally as the second argument, and it, 390 and
                        // 0 follow named arguments. Kotlin accepts this only while each named
                        // argument stays in its own parameter position, so modifier, data and
                        // dynamicContent must keep this order.
                        com.moloco.sdk.internal.publisher.nativead.ui.templates
                            .NativeMedium(
                                modifier = z.j1_2.f(baseModifier, 300, 250),
                                data =
                                    NativeTemplateBaseData(
                                        title =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField(
                                                text = "Bubble Pop! Puzzle Game Legend",
                                                onClick = ComposableSingletonsNativeMediumKtClosure2x2,
                                            ),
                                        developerName =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField(
                                                text = "Sample Studio",
                                                ComposableSingletonsNativeMediumKtClosure2x3,
                                            ),
                                        mainImage =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image(
                                                imageUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                                                onClick = ComposableSingletonsNativeMediumKtClosure2x1,
                                            ),
                                        rating =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating(
                                                averageRating = 4.0f,
                                                reviewCount = 5,
                                                onClick = ComposableSingletonsNativeMediumKtClosure2x4,
                                            ),
                                        cta =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA(
                                                text = "Download Now",
                                                onClick = ComposableSingletonsNativeMediumKtClosure2x5,
                                            ),
                                        onAdRendered = ComposableSingletonsNativeMediumKtClosure2x6,
                                        onAdShown = ComposableSingletonsNativeMediumKtClosure2x7,
                                    ),
                                dynamicContent = lambda_1,
                                it,
                                390,
                                0,
                            )
                    }
                },
                false,
            )
    }

    /**
     * Holds the video sample. Unlike NativeMediumKt, every handler here is an inline {} lambda,
     * and no dynamicContent is passed.
     */
    object NativeMediumVideoKt {
        /**
         * Built through b_2.c with key -1377693754. It renders NativeMediumVideo only when the
         * changed test below allows it.
         */
        internal val lambda_1: (j_2, Int) -> Unit =
            b_2.c(
                -1377693754,
                { it: j_2, changed: Int ->
                    // Nothing changed: let the composer skip this group
                    if ((changed and 0xb) == 2 && it.a()) {
                        // Same test as in NativeMediumKt: changed = 2 skips only when it.a() is
                        // true, while changed = 3 masks to 3 and renders.
                        it.h()
                    } else {
                        val runtimeConstant = f0_2.a_5
                        val modifierConstant = f_2.N0
                        // Same starting modifier as the NativeMedium sample, extended by j1_2.f
                        // with 300 and 250 below.
                        val baseModifier: f_2 = f_2.a_2.a
                        // modifier and data are passed by name, then it, 70 and 0 positionally, so
                        // this compiles only while modifier and data stay the first two
                        // parameters.
                        com.moloco.sdk.internal.publisher.nativead.ui.templates
                            .NativeMediumVideo(
                                modifier = j1_2.f(baseModifier, 300, 250),
                                data =
                                    NativeMediumVideoData(
                                        adProvider =
                                            NativeMediumVideoData.Video(
                                                adViewModel =
                                                    object : AdViewModel {
                                                        // Replay is never offered and the call-to-action is
                                                        // always available: both holders are created once,
                                                        // with false and true, and no code here writes to
                                                        // them.
                                                        override val canReplay: k1_2<Boolean> = m1_2.a(false)
                                                        override val ctaAvailable: k1_2<Boolean> = m1_2.a(true)
                                                        // The only ad part is a single Linear part with
                                                        // canSkip = false. No callback here replaces it, so
                                                        // it stays the current part for the whole sample.
                                                        override val currentAdPart: k1_2<AdViewModel.AdPart> =
                                                            m1_2.a(
                                                                AdViewModel.AdPart.Linear(
                                                                    linearViewModel =
                                                                        object : LinearViewModel {
                                                                            // Fixed video source string. Because it is a val,
                                                                            // every read returns the same value.
                                                                            override val videoUri: String =
                                                                                "https://file-examples.com/storage/fee472ce6e64b122ba0c8b3/2017/04/file_example_MP4_640_3MG.mp4"
                                                                            // A getter that returns true on every read, so
                                                                            // click-through stays enabled for this part.
                                                                            override val hasClickThrough: Boolean
                                                                                get() = true
                                                                            // The playback offset starts at 0L, wrapped in
                                                                            // ValueWrapper inside an m1_2.a holder.
                                                                            override val startFromMillis: v0_2<ValueWrapper<Long>> =
                                                                                m1_2.a(ValueWrapper(0L))
                                                                            // Holds null, and nothing in this sample replaces
                                                                            // it.
                                                                            override val canSkipAfterSeconds: v0_2<Int?> = m1_2.a(null)
                                                                            // Starts muted. onMuteChange below is empty, so this
                                                                            // value is never updated here.
                                                                            override val mute: v0_2<Boolean> = m1_2.a(true)
                                                                            // No privacy icon resource is supplied: the holder
                                                                            // keeps null.
                                                                            override val vastPrivacyIcon: v0_2<PreparedVastResource?> =
                                                                                m1_2.a(null)

                                                                            // Every LinearViewModel callback from here to
                                                                            // onButtonUnRendered has an empty body, so progress,
                                                                            // play state, errors, clicks, privacy icon, mute,
                                                                            // skip, destroy and button events are all ignored.
                                                                            override fun onProgress(progress: PlaybackProgress) {
                                                                            }

                                                                            override fun onIsPlaying(isPlaying: Boolean) {
                                                                            }

                                                                            override fun onDisplayStarted() {
                                                                            }

                                                                            override fun onError(message: String?) {
                                                                            }

                                                                            override fun onClickThrough(position: CustomUserEventBuilderService.UserInteraction.Position) {
                                                                            }

                                                                            override fun onVastPrivacyIconDisplayed() {
                                                                            }

                                                                            override fun onVastPrivacyIconClick() {
                                                                            }

                                                                            override fun onMuteChange(userInitiated: Boolean) {
                                                                            }

                                                                            override fun onSkip() {
                                                                            }

                                                                            override fun destroy() {
                                                                            }

                                                                            override fun onButtonRendered(
                                                                                button: CustomUserEventBuilderService.UserInteraction.Button,
                                                                            ) {
                                                                            }
                                                                            override fun onButtonUnRendered(
                                                                                buttonType: CustomUserEventBuilderService.UserInteraction.Button.ButtonType,
                                                                            ) {
                                                                            }
                                                                        },
                                                                    canSkip = false,
                                                                ),
                                                            )
                                                        // This is a getter, so m1_2.a is called again on
                                                        // every read. By contrast, canReplay, ctaAvailable
                                                        // and currentAdPart are evaluated once when the
                                                        // object is created.
                                                        override val goNextAction: k1_2<AdViewModel.GoNextAction>
                                                            get() = m1_2.a(AdViewModel.GoNextAction.NotAvailable)

                                                        // The AdViewModel callbacks from here down are all
                                                        // empty, so go-next, replay, call-to-action and
                                                        // button events change none of the holders above.
                                                        override fun onGoNextAction() {
                                                        }

                                                        override fun onGoNextActionDelayPassed() {
                                                        }

                                                        override fun onReplay() {
                                                        }

                                                        override fun onCTA() {
                                                        }

                                                        override fun onButtonRendered(button: CustomUserEventBuilderService.UserInteraction.Button) {
                                                        }
                                                        override fun onButtonUnRendered(buttonType: CustomUserEventBuilderService.UserInteraction.Button.ButtonType) {
                                                        }
                                                    },
                                                adRender = {},
                                            ),
                                        title =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField(
                                                text = "Bubble Pop! Puzzle Game Legend",
                                                onClick = {},
                                            ),
                                        developerName =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField(
                                                text = "Sample Studio",
                                                onClick = {},
                                            ),
                                        mainImage =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image(
                                                imageUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                                                onClick = {},
                                            ),
                                        rating =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating(
                                                averageRating = 4.0f,
                                                reviewCount = 5,
                                                onClick = {},
                                            ),
                                        cta =
                                            com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA(
                                                text = "Download Now",
                                                onClick = {},
                                            ),
                                        onAdRendered = {},
                                        onAdShown = {},
                                    ),
                                it,
                                70,
                                0,
                            )
                    }
                },
                false,
            )
    }


    /**
     * Holds the small-template sample, whose handlers are the six
     * ComposableSingletonsNativeSmallKtClosure1x objects plus one inline {} lambda.
     */
    internal object NativeSmallKt {

        /**
         * Typed as p_2<j_2, Int, Unit> rather than a function type like the other two objects, and
         * built with key -680307132.
         */
        internal val lambda_1: p_2<j_2, Int, Unit> =
            b_2.c(-680307132, { composer: j_2, changed: Int ->
                if ((changed and 0xb) != 2 || !composer.a()) {
                    // Reached when the mask test fails or composer.a() returns false, which is the
                    // negation of the skip test in the other objects: changed = 6 masks to 2, so
                    // it renders only if composer.a() is false. Here j1_2.f gets f_2.a_2 with the
                    // floats 320f and 100f, and composer, 6 and 0 follow positionally.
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
                    // Skip path: reached only when changed masks to 2 and composer.a() returns
                    // true.
                    composer.h()
                }
                // An explicit Unit as the lambda's last expression makes its value Unit whatever
                // NativeSmall or composer.h() return, matching the Unit result in the p_2 type.
                Unit
            }, false)
    }
}
