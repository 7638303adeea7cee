/*
 * Holds one composable lambda, stored in lambda_1, that lays out a column with the small and the
 * medium call-to-action button, both labelled "Download Now". o0.b_2.c builds it once, with a
 * fixed key, when the object is first initialised. Each call receives a j_2 and a change mask, and
 * either runs the full layout body or takes the it.h() skip branch. The body makes a fixed series
 * of calls on the j_2, and its opening and closing calls must stay in step.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.ui.platform.k1_2

import com.google.gson.internal.c_2

import h0.e_2
import h0.f0_2
import h0.g3_2
import h0.j_2
import h0.n2_2

import j1.q_2

import l1.g_2

import s0.a_2
import s0.f_2

import z.b_2
import z.h_2
import z.j1_2
import z.l1_2

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$CTAButtonKt` {
    // Column showing the small and the medium CTA button, separated by a spacer.
    internal val lambda_1: (j_2, Int) -> Unit =
        o0.b_2.c(
            169092903,
            { it: j_2, it_changed: Int ->
                if (it_changed and 0b1011 != 0b0010 || !it.a()) {
                    with(f0_2.a_5) {
                        it.u(-483455358)
                        // The spacer further down reuses this same base value, so the 10f applies
                        // to the spacer alone and not to the column.
                        val modifier = f_2.a_2.a
                        val columnMeasurePolicy =
                            h_2.a(b_2.b, a_2.a_3.l, it)
                        it.u(-1323940314)
                        val density = it.i(k1_2.e_4)
                        val layoutDirection = it.i(k1_2.k_3)
                        val viewConfiguration = it.i(k1_2.p_3)
                        val factory = g_2.a_2.b_5
                        val materializedModifier = q_2.a(modifier)
                        // This check comes before the it.n() branch. c_2.b() runs only when it.p()
                        // is not an e_2, and the body carries on in both cases.
                        if (!(
                                it.p() is e_2
                            )
                        ) {
                            c_2.b()
                        }
                        it.g()
                        // Exactly one of the two runs: a true result hands factory to it.c, and a
                        // false result calls it.d.
                        if (it.n()) {
                            it.c(factory)
                        } else {
                            it.d()
                        }
                        it.y()
                        // Each of the four values read above is stored under its own g_2.a_2 key,
                        // and all four calls sit between it.y() and it.l().
                        g3_2.a(it, columnMeasurePolicy, g_2.a_2.e_4)
                        g3_2.a(it, density, g_2.a_2.d_4)
                        g3_2.a(it, layoutDirection, g_2.a_2.f_4)
                        g3_2.a(it, viewConfiguration, g_2.a_2.g)
                        it.l()
                        materializedModifier(
                            n2_2(it),
                            it,
                            0,
                        )
                        it.u(2058660585)
                        it.u(-1163856341)
                        CTASmall(
                            null,
                            "Download Now",
                            {
                                throw NotImplementedError()
                            },
                            it,
                            432,
                            1,
                        )
                        l1_2.a(j1_2.d(modifier, 10f), it, 6)
                        CTAMedium(null, "Download Now", {}, it, 432, 1)
                        // There are four it.B() calls, the same number as the it.u(...) calls
                        // above, so adding or removing an it.u(...) needs a matching change here.
                        it.B()
                        it.B()
                        it.e()
                        it.B()
                        it.B()
                    }
                } else {
                    // Reached only when it_changed and 0b1011 equals 0b0010 and it.a() is true.
                    // For example, it_changed = 2 gives 2 and 11 = 2, so this branch is taken if
                    // it.a() returns true, while it_changed = 0 always runs the body.
                    it.h()
                }
            },
            false,
        )
}
