/*
 * Nullable value holder; being a data class gives value equality and copy.
 */
package com.chartboost.sdk.impl

data class JavaScriptResource(val apiFramework: String?, val browserOptional: Boolean?, val uri: String?)
