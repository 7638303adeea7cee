/*
 * Holds one composable lambda that takes an f_2 scope, a visibility flag and a click callback, and
 * hands a content lambda to k_2.a together with that flag. The outer lambda merges the caller's
 * change mask with its own per-argument checks into $dirty, then either emits the content or skips
 * through it_composer.h(). Slices of $dirty are shifted down and passed on, so k_2.a and the
 * button each get the bits for the arguments they use. The inner lambda receives a Boolean and
 * uses it to pick the pause or the play drawable.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.GenericIconButton

import h0.f0_2
import h0.j_2

import u.k_2

import x0.w_2

import z.f_2
import z.m0_2

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$NativeVideoPlaybackControlUIKt` {
    // Play/pause button that crossfades between the two icons.
    internal val lambda_1: (f_2, Boolean, () -> Unit, j_2, Int) -> Unit =
        o0.b_2.c(
            1019496058,
            { it: f_2, it_visible: Boolean, it_onClick: () -> Unit, it_composer: j_2, it_changed: Int ->
                var `$dirty` = it_changed
                // Each argument owns a 3-bit slot: 0xE for it, 0x70 for it_visible and 0x380 for
                // it_onClick. A slot is filled in here only when the caller left it at zero, with
                // the higher value when the j or k check on the composer returns true.
                if (it_changed and 0xE == 0) {
                    `$dirty` = it_changed or (if (it_composer.j(it)) 0x4 else 0x2)
                }
                if (it_changed and 0x70 == 0) {
                    `$dirty` = `$dirty` or (if (it_composer.k(it_visible)) 0x20 else 0x10)
                }
                if (it_changed and 0x380 == 0) {
                    `$dirty` =
                        `$dirty` or (if (it_composer.j(it_onClick)) 0x100 else 0x80)
                }
                // The skip test also needs bit 0x400, which only it_changed can supply. For
                // example, it_changed = 0 with every check false gives $dirty = 0x92, which is not
                // 0x492, so the body runs. Passing in it_changed = 0x492 leaves $dirty unchanged
                // and allows a skip once it_composer.a() returns true.
                if (`$dirty` and 0x16DB != 0x492 || !it_composer.a()) {
                    val modifier =
                        with(f0_2.a_5) {
                            // it here is the f_2 scope. It is combined with the base value and
                            // a_3.h, then given 4f by m0_2.b.
                            val modifier = it.a(s0.f_2.a_2.a, s0.a_2.a_3.h)
                            m0_2.b(modifier, 4f)
                        }
                    k_2.a(
                        it_visible,
                        modifier,
                        null,
                        o0.b_2.b(
                            it_composer,
                            1776469658,
                            { it: Boolean, it_composer: j_2, it_changed: Int ->
                                var innerDirty = it_changed
                                if (it_changed and 0xE == 0) {
                                    innerDirty =
                                        it_changed or (if (it_composer.k(it)) 0x4 else 0x2)
                                }
                                if (innerDirty and 0x5B != 0x12 || !it_composer.a()) {
                                    // A true value shows the pause drawable and false shows the
                                    // play arrow. it_onClick is captured from the outer lambda,
                                    // which is why its bits come from the outer $dirty.
                                    GenericIconButton(
                                        n1.b_2.a(
                                            if (it) R.drawable.moloco_twotone_pause_24 else R.drawable.moloco_twotone_play_arrow_24,
                                            it_composer,
                                        ),
                                        it_onClick,
                                        null,
                                        false,
                                        "play/pause",
                                        w_2.d,
                                        0L,
                                        0L,
                                        null,
                                        0L,
                                        it_composer,
                                        (`$dirty` shr 0x3) and 0x70 or 0x36008,
                                        972,
                                    )
                                } else {
                                    it_composer.h()
                                }
                            },
                        ),
                        it_composer,
                        (`$dirty` shr 0x3) and 0xE or 0xC00,
                        4,
                    )
                } else {
                    it_composer.h()
                }
            },
            false,
        )
}
