/*
 * Declares a marker annotation that is kept only in source, not in compiled output.
 */
package com.moloco.sdk.internal

@Retention(AnnotationRetention.SOURCE)
@Target()
annotation class LogToBackend
