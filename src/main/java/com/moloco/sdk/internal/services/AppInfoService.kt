/*
 * Contract for a suspendable call that yields app info, or possibly null.
 */
package com.moloco.sdk.internal.services

internal interface AppInfoService {
    suspend operator fun invoke(): AppInfo?
}
