/*
 * Gson type token for a sorted map from String keys to Int values.
 */
package com.lorrafen.lanvitec.settings

import com.google.gson.reflect.TypeToken
import java.util.TreeMap

class LanviTecSettingsImplRewardedCampaignsImpressionsClosure : TypeToken<TreeMap<String, Int>>()
