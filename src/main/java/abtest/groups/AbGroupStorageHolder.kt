/*
 * Holds the Storage that AbGroupsSyncAction reads and writes group history through.
 */
package abtest.groups

import storage.Storage

internal class AbGroupStorageHolder(val storage: Storage)
