/*
 * Wraps Map<Int, Boolean> in a type token so Gson keeps its generic type when deserializing.
 */
package com.lorrafen.consent2.agreement.agap

import com.google.gson.reflect.TypeToken

public class AgapConsentSettingsImplAgapPartnerConsentClosure : TypeToken<Map<Int, Boolean>>()
