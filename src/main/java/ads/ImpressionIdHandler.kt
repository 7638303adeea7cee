package ads

/**
 * The ads module's handler of impression ids, which Modules adds to [impressions.ImpressionIdStore]
 * at start. No class in the tree hands a handler an id (each ad makes its own
 * `app.impression.RandomImpressionId`), so it has no members yet.
 */
class ImpressionIdHandler
