/*
 * Resource implementation holding one nullable url, compared by value.
 */
package com.chartboost.sdk.impl

data class IFrameResource(val url: String?) : Resource
