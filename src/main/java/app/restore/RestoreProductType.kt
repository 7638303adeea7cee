package app.restore

/**
 * Restore purchase product type (can be inapp or subs)
 */
internal class RestoreProductType(val productType: String)
