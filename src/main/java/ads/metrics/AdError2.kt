package ads.metrics

/**
 * An ad event the ad metrics count: no fill ([NoFillEvent]), an ad cached at a price
 * ([CachedEvent]) or shown with its revenue ([ImpressionEvent]).
 */
interface AdError2
