package analytics.fairfax.transport

/** Definitive client-side error — no point retrying. */
internal data class NonRetryable(val code: Int)
