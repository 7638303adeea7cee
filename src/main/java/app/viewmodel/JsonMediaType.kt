/*
 * Media type for the JSON request bodies that EtsHttpSender posts.
 */
package app.viewmodel

import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
