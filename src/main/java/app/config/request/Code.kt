/*
 * Defines a closed hierarchy of integer codes in four groups. Each object is a singleton holding
 * one fixed value, and the nested sealed classes let a when over a group be exhaustive.
 */
package app.config.request

internal sealed class Code(val value: Int) {

    sealed class Primary(value: Int) : Code(value) {
        /**
         * The value here is 13; the sums and differences in these constructors are plain constant
         * arithmetic.
         */
        object PrimaryAlpha : Primary(11 + 2)
        object PrimaryBeta  : Primary(2 + 1)
    }

    sealed class Secondary(value: Int) : Code(value) {
        object SecondaryAlpha : Secondary(6 + 1)
        object SecondaryBeta  : Secondary(9 - 3)
        object SecondaryGamma : Secondary(1 + 1)
    }

    sealed class Tertiary(value: Int) : Code(value) {
        object TertiaryAlpha : Tertiary(5 + 5)
    }

    sealed class Quaternary(value: Int) : Code(value) {
        object QuaternaryAlpha : Quaternary(4 + 8)
        object QuaternaryBeta  : Quaternary(3 - 2)
    }
}
