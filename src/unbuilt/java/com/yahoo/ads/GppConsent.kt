/*
 * Turns a GPP consent into a JSON object and omits the privacy string or section ids when they are
 * empty.
 */
package com.yahoo.ads

import com.yahoo.ads.utils.TextUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * GPP
 */
class GppConsent(val privacy: String, val sectionIds: List<Int>) : Consent("gpp") {
    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        if (!TextUtils.isEmpty(privacy)) {
            jsonObject.put("privacy", privacy)
        }
        if (!sectionIds.isEmpty()) {
            // For example, [2, 7] joins to "2, 7", which becomes "2,7" once spaces are removed.
            jsonObject.put("gppSid", sectionIds.joinToString().replace(" ", ""))
        }
        return jsonObject
    }

    companion object {
        const val JURISDICTION = "gpp"
    }
}
