package com.moloco.sdk.internal

import android.text.TextUtils

/**
 * Reads Android system properties through reflection, because android.os.SystemProperties is not
 * public API.
 */
private object AdbUtil {

    /**
     * Gets the current value for [key]. Returns `null` if the key isn't found or its value is empty.
     */
    private fun getSystemProperty(key: String): String? {
        // Any reflection or cast failure, including a missing class or method, yields null.
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")

            // Parameters Types
            val paramTypes = arrayOfNulls<Class<*>>(1)
            paramTypes[0] = String::class.java
            val get = systemProperties.getMethod("get", *paramTypes)

            // Parameters
            val params = arrayOfNulls<Any>(1)
            params[0] = key
            val value = get.invoke(null, *params) as String
            if (TextUtils.isEmpty(value)) null else value
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Checks the value of systemProperty for [key]. Returns `true` if value exists and is
     * equal to `true`, ignoring case.
     */
    fun canShowLogs(key: String): Boolean {
        // A null or empty property yields false, since String?.toBoolean() is true only for
        // "true", ignoring case.
        val prop = getSystemProperty(key)
        return prop.toBoolean()
    }
}
