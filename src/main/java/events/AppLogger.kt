package events

/** The screens' logger of the app's own events. */
interface AppLogger
