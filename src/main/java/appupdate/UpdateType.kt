package appupdate

/** The in-app update the remote config asks for (config "app_update.type"). */
enum class UpdateType(val value: Int) {
    NO_UPDATE(0),
    FLEXIBLE(1),
    IMMEDIATE(2)
}
