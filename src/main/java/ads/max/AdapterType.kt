package ads.max

/**
 * Which adapter served a MAX ad: MAX's own adapter for the network, the app's copy of a MAX adapter
 * (the networks' `*Custom` forms), or a custom adapter; [value] is the `adapter_type` analytics value.
 */
enum class AdapterType(val value: Int) {
    MAX_DEFAULT(0),
    MAX_COPY(1),
    CUSTOM(2),
}
