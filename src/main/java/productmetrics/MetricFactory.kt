package productmetrics

import prefstore.PrefsCacheStore
import storage.metric.DoublePersistentValue
import storage.metric.IntPersistentValue
import storage.metric.Persistable
import storage.metric.ProductMetricDto
import storage.metric.StringMetric

/**
 * Makes the product metric a registered entry describes: its value is the metric's default, kept
 * in [storage] (or, for the relay session, in [sessionStorage]) as its ttl says.
 */
class MetricFactory(private val storage: PrefsCacheStore, private val sessionStorage: PrefsCacheStore) {

    fun create(dto: ProductMetricDto): Persistable<*> = when (dto) {
        is ProductMetricDto.IntProductMetricDto -> IntPersistentValue(storage, sessionStorage, dto.key, dto.ttl, dto.value)
        is ProductMetricDto.DoubleProductMetricDto -> DoublePersistentValue(storage, sessionStorage, dto.key, dto.ttl, dto.value)
        is ProductMetricDto.StringProductMetricDto -> StringMetric(storage, sessionStorage, dto.key, dto.ttl, dto.value)
    }
}
