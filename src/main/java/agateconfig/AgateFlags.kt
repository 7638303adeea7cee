package agateconfig

import app.agate2.AGateAction

fun isBlocked(flags: AGateAction?): Boolean = flags == AGateAction.BLOCKED

fun isNpa(flags: AGateAction?): Boolean = flags == AGateAction.NPA
