/*
 * Typed results of parsing a product metric: each variant pairs a key and TTL with a value of one
 * type. Because the interface is sealed, a when over it can cover all three variants without an
 * else.
 */
package storage.metric

sealed interface ProductMetricDto {
    val key: String

    data class DoubleProductMetricDto(
        override val key: String,
        val ttl: Ttl,
        val value: Double
    ) : ProductMetricDto

    data class IntProductMetricDto(
        override val key: String,
        val ttl: Ttl,
        val value: Int
    ) : ProductMetricDto

    data class StringProductMetricDto(
        override val key: String,
        val ttl: Ttl,
        val value: String
    ) : ProductMetricDto
}
