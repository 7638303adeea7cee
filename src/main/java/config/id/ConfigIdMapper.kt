package config.id

import app.config2.ConfigDto
import config.Mapper

/**
 * Maps [ConfigDto] to [ConfigIdConfig].
 */
class ConfigIdMapper : Mapper<ConfigIdConfig> {
    
    override fun map(dto: ConfigDto?): ConfigIdConfig {
        // A null dto or missing triggers yields a config with a null configId.
        return ConfigIdConfig(dto?.triggers?.pConfigId)
    }

    companion object {
        /**
         * Returns the raw significand bits of [d], adding the implicit leading bit
         * for normal values and shifting subnormal ones.
         */
        @JvmStatic
        fun significandBits(d: Double): Long {
            check(hasFiniteExponent(d)) { "not a normal value" }
            val exponent = Math.getExponent(d)
            val bits = java.lang.Double.doubleToRawLongBits(d) and 0xfffffffffffffL
            // A subnormal has exponent -1023 and no implicit bit, so its fraction is doubled to
            // line up with the normal scale.
            return if (exponent == -1023) {
                bits shl 1
            } else {
                // Bit 52 is the implicit leading one; for 1.0 the fraction is 0, giving
                // 0x10000000000000.
                bits or 0x10000000000000L
            }
        }

        /** True when [d] is neither infinite nor NaN. */
        @JvmStatic
        fun hasFiniteExponent(d: Double): Boolean {
            // Infinity and NaN report exponent 1024, so anything at most 1023 is finite.
            return Math.getExponent(d) <= 1023
        }
    }
}
