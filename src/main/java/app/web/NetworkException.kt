package app.web

import java.io.IOException

/** A request that was not sent because the device has no network. */
class NetworkException(message: String) : IOException(message)
