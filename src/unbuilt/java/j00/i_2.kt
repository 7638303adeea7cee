/*
 * Holds one shared b_2 instance built from five e0_2.b values and false.
 */
package j00

import app.collections.e0_2

object i_2 {

    @JvmField
    val a = b_2(
        e0_2.b,
        e0_2.b,
        e0_2.b,
        e0_2.b,
        e0_2.b,
        false,
    )
}
