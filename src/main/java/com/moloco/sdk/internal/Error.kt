/*
 * Pairs an error's readable description with a numeric failure code.
 */
package com.moloco.sdk.internal

class Error(
    val description: String,
    val failureCode: Int,
)
