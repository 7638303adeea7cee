/*
 * Sealed exception hierarchy with one singleton case, so `when` matches can be exhaustive.
 */
package com.chartboost.sdk.impl

sealed class Base64Exception : Exception() {
    data object BAD_BASE_64 : Base64Exception()
}
