package com.lorrafen.billing.settings

import billing.purchase2.TypedPurchase
import com.google.gson.reflect.TypeToken
import java.util.HashSet

/**
 * Help class for Gson reflection type inference.
 */
internal class BillingSettingsHistoryClosure : TypeToken<HashSet<TypedPurchase>>()
