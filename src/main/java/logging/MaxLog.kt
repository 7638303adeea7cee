package logging

/** Log of the AppLovin MAX mediation. */
object MaxLog : LogWrapper("Max", "com.lorrafen.ads.max")
