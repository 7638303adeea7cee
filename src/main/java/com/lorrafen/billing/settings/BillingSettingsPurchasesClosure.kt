package com.lorrafen.billing.settings

import com.android.billingclient.api.Purchase
import com.google.gson.reflect.TypeToken

internal class BillingSettingsPurchasesClosure : TypeToken<List<Purchase>>()
