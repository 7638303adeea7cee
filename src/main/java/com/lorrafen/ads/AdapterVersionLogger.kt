/*
 * Reads adapter version constants from AdapterVersions by reflection, orders them with
 * FieldNameComparator, and logs them as one multi-line INFO message headed ADAPTERS_VERSIONS.
 */
package com.lorrafen.ads

import adapters.AdapterVersions
import ads.easyads.EasyAdsLogging
import app.ads.utils.FieldNameComparator
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope

internal class AdapterVersionLogger : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val classInstance = AdapterVersions::class.java
        val fields = classInstance.declaredFields

        val filteredFields = fields
            .filter { field ->
                val fieldName = field.name
                // Keeps a name that contains _VERSION anywhere, unless it starts with VERSION. For
                // example, ABC_VERSION is kept, while VERSION_ABC_VERSION is dropped.
                fieldName.contains("_VERSION") && !fieldName.startsWith("VERSION")
            }
            .sortedWith(FieldNameComparator())

        val fieldValues = filteredFields
            .mapNotNull { field ->
                runCatching {
                    field.isAccessible = true
                    val fieldName = field.name
                    // get(null) reads the field as a static. A null value prints as an empty
                    // string after the equals sign. Any reflection failure is swallowed by
                    // runCatching, and that field is skipped.
                    val value = field.get(null)?.toString() ?: ""
                    "$fieldName = $value"
                }.getOrNull()
            }

        // When no field passes the filter or none can be read, nothing is logged at all.
        if (fieldValues.isNotEmpty()) {
            EasyAdsLogging.log(Level.INFO) {
                buildString {
                    append("ADAPTERS_VERSIONS").appendLine()
                    fieldValues.forEach { appendLine(it) }
                }
            }
        }
    }
}
