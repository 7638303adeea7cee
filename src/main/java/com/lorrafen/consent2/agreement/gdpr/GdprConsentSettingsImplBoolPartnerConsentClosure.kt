/*
 * Wraps Map<String, Boolean> in a type token so Gson keeps its generic type when deserializing.
 */
package com.lorrafen.consent2.agreement.gdpr

import com.google.gson.reflect.TypeToken

public class GdprConsentSettingsImplBoolPartnerConsentClosure : TypeToken<Map<String, Boolean>>()
