/*
 * Holds one composable lambda, built once by o0.b_2.c under a fixed key, that places the small and
 * the medium icon image in a column with no gap between them. It follows the same call sequence on
 * the j_2 as the other column lambdas, reading density, layout direction and view configuration,
 * storing them and then emitting the two icons. A change mask whose masked bits equal 0b0010 lets
 * the lambda skip through it.h() when it.a() agrees.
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

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$IconImageKt` {
    // Column showing the small and the medium icon image.
    internal val lambda_1: (j_2, Int) -> Unit =
        o0.b_2.c(
            1738988693,
            { it: j_2, it_changed: Int ->
                if (it_changed and 0b1011 != 0b0010 || !it.a()) {
                    with(f0_2.a_5) {
                        it.u(-483455358)
                        // The column is built from this plain base value. Unlike the CTA column,
                        // no spacer separates the two icons.
                        val modifier = f_2.a_2.a
                        val columnMeasurePolicy =
                            h_2.a(b_2.b, a_2.a_3.l, it)
                        it.u(-1323940314)
                        val density = it.i(k1_2.e_4)
                        val layoutDirection = it.i(k1_2.k_3)
                        val viewConfiguration = it.i(k1_2.p_3)
                        val factory = g_2.a_2.b_5
                        val materializedModifier = q_2.a(modifier)
                        // c_2.b() is reached only when it.p() is something other than an e_2, and
                        // the layout steps that follow run either way.
                        if (!(
                                it.p() is e_2
                            )
                        ) {
                            c_2.b()
                        }
                        it.g()
                        // it.n() decides whether factory goes to it.c or whether it.d is called
                        // instead. Only one of the two happens per run.
                        if (it.n()) {
                            it.c(factory)
                        } else {
                            it.d()
                        }
                        it.y()
                        // The four values are each stored against a different g_2.a_2 member,
                        // between the it.y() and it.l() calls.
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
                        // Both icons load the same image address, so changing one without the
                        // other makes the two sizes show different images. The small icon gets an
                        // empty callback, while the medium one gets null in that position.
                        IconImageSmall(null, "https://images.unsplash.com/photo-1526547541286-73a7aaa08f2a?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxleHBsb3JlLWZlZWR8Mnx8fGVufDB8fHx8fA%3D%3D&w=1000&q=80", {}, it, 432, 1)
                        IconImageMedium(null, "https://images.unsplash.com/photo-1526547541286-73a7aaa08f2a?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxleHBsb3JlLWZlZWR8Mnx8fGVufDB8fHx8fA%3D%3D&w=1000&q=80", null, it, 432, 1)
                        // These four it.B() calls match the four it.u(...) calls made earlier in
                        // this body.
                        it.B()
                        it.B()
                        it.e()
                        it.B()
                        it.B()
                    }
                } else {
                    // Taken when the masked change bits equal 0b0010 and it.a() returns true. Any
                    // other mask, such as 0, runs the layout body.
                    it.h()
                }
            },
            false,
        )
}
