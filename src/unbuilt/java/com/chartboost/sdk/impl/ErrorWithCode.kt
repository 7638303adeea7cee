/*
 * Gives a ChartboostErrorBase with a message and an integer code a concrete internal type.
 */
package com.chartboost.sdk.impl

internal class ErrorWithCode(message: String, code: Int) : ChartboostErrorBase(message, code)
