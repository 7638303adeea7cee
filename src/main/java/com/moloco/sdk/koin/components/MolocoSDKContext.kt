/*
 * Holds a private log tag string, usable only within this file.
 */
package com.moloco.sdk.koin.components

private const val TAG = "MolocoSDKKoinContext"
