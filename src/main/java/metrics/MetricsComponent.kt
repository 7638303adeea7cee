package metrics

import app.trigger.ProductConfigTriggerManager

/**
 * Exposes the metrics store and the product config trigger manager.
 */
internal interface MetricsComponent {

    /**
     * Access to [MetricsHub] interface.
     */
    val store: MetricsHub

    /**
     * Access to [ProductConfigTriggerManager].
     */
    val reporter: ProductConfigTriggerManager

}
