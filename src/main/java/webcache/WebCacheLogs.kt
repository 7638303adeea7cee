package webcache

import lanvitec.LanviTecLog

/** The promo screen's web client logs, in the cross-promo's log. */
internal fun logd(message: () -> String) = LanviTecLog.d(message)

internal fun logw(message: () -> String) = LanviTecLog.w(message)

internal fun loge(message: () -> String) = LanviTecLog.e(message)
