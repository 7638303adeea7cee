package appupdate

/** The in-app update settings from the remote config: which update, and how many times to offer it. */
data class AppUpdateConfig(
    val updateType: UpdateType = UpdateType.NO_UPDATE,
    val updateShowMaxCount: Int = 1,
)
