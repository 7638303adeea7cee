/*
 * Holds one composable lambda, built once by o0.b_2.c, that emits a box with the privacy element
 * inside it. It uses a box measure policy instead of a column one but otherwise follows the same
 * sequence on the j_2: read density, layout direction and view configuration, store them, apply
 * the modifier, emit the content and close. The skip rule matches the column lambdas: masked bits
 * of 0b0010 together with a true it.a() lead to it.h().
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

import w.b_2

import x0.j0_2
import x0.w_2

import z.d_2

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$PrivacyKt` {
    // Box with a background colour that hosts the privacy element.
    internal val lambda_1: (j_2, Int) -> Unit =
        o0.b_2.c(
            1461162569,
            { it: j_2, it_changed: Int ->
                if (it_changed and 0b1011 != 0b0010 || !it.a()) {
                    with(f0_2.a_5) {
                        // The box is built from the base value plus w_2.d and j0_2.a.
                        val modifier = b_2.a(f_2.a_2.a, w_2.d, j0_2.a)
                        it.u(733328855)
                        val boxMeasurePolicy =
                            d_2.c(a_2.a_3.a, false, it)
                        it.u(-1323940314)
                        val density = it.i(k1_2.e_4)
                        val layoutDirection = it.i(k1_2.k_3)
                        val viewConfiguration = it.i(k1_2.p_3)
                        val factory = g_2.a_2.b_5
                        val materializedModifier = q_2.a(modifier)
                        if (!(
                                it.p() is e_2
                            )
                        ) {
                            c_2.b()
                        }
                        it.g()
                        // A true it.n() passes factory to it.c, otherwise it.d is called. Exactly
                        // one of the two runs.
                        if (it.n()) {
                            it.c(factory)
                        } else {
                            it.d()
                        }
                        it.y()
                        g3_2.a(it, boxMeasurePolicy, g_2.a_2.e_4)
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
                        // This key differs from the -1163856341 used in the column lambdas.
                        it.u(-2137368960)
                        // Privacy receives null, an empty callback and 48 as its flags, where the
                        // other singletons pass 432.
                        Privacy(null, {}, it, 48, 1)
                        // Four it.B() calls, matching the four it.u(...) calls in this body.
                        it.B()
                        it.B()
                        it.e()
                        it.B()
                        it.B()
                    }
                } else {
                    it.h()
                }
            },
            false,
        )
}
