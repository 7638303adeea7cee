/*
 * Models one bidding floor step, either an explicit price or a fallback with no price, and each
 * gives the floor data passed on with a bid.
 */
package valsanor

import app.value.DoubleBox
import bidresult.CustomFloorData

internal sealed interface GaldaLor {

    val result: CustomFloorData

    val price: DoubleBox?

    class Floor(val floorPrice: Double) : GaldaLor {

        // Built anew on every read, with the price wrapped and the two flags fixed as true and
        // false.
        override val result: CustomFloorData
            get() = CustomFloorData(DoubleBox(floorPrice), true, false)

        override val price: DoubleBox?
            get() = DoubleBox(floorPrice)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Floor) return false

            // Compares the prices wrapped in DoubleBox rather than the raw doubles.
            if (DoubleBox(floorPrice) != DoubleBox(other.floorPrice)) return false

            return true
        }

        override fun hashCode(): Int {
            return floorPrice.hashCode()
        }

        override fun toString(): String {
            return "Floor(floorPrice=$floorPrice)"
        }
    }

    data object Fallback : GaldaLor {

        override val result: CustomFloorData = CustomFloorData.ENABLED_EMPTY

        /**
         * Null marks that the fallback has no price of its own.
         */
        override val price: DoubleBox?
            get() = null
    }
}
