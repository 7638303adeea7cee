package com.moloco.sdk.internal.publisher.nativead.ui.templates

import e0.Text
import h0.Composer
import o0.composableLambdaInstance
import z.NativeScope

/**
 * Holds shared composable lambdas so each is built once and reused on every recomposition, not
 * rebuilt at each call site.
 */
internal object `ComposableSingletons$NativeContainerKt` {
    // Lambda functions can be singletons. The compiler generates a singleton class for each of
    // these and places the instance in this object.
    internal val lambda_1: Function4<NativeScope, Boolean, Composer, Int, Unit> =
        composableLambdaInstance(
            -1942866227,
            false,
        ) {scope: NativeScope, flag: Boolean, composer: Composer?, changed: Int ->
            if (changed and 0x281 != 128 || !composer!!.skipping) {
                Text("adfd as aass asdsa dasd asasd a ds asd s")
                Text("adfd ")
            } else {
                // Reached only when the changed mask shows no changed inputs and the composer
                // allows skipping, so the prior output is reused.
                composer!!.skipToGroupEnd()
            }
        }

    // Lambda functions can be singletons. The compiler generates a singleton class for each of
    // these and places the instance in this object.
    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1922651696,
            false,
        ) {composer: Composer?, changed: Int ->
            if (changed and 0xb != 2 || !composer!!.skipping) {
                // Passes lambda_1 as the container's content, so that lambda must be initialized
                // before this one is first invoked.
                NativeContainer(null, true, {}, {}, lambda_1, composer, 28080, 1)
            } else {
                composer!!.skipToGroupEnd()
            }
        }
}
