package app.euid

/** The identifier that the program's own server gives this install (the "euid"). */
interface EuidProvider {
    fun getEuid(): String

    fun setEuid(euid: String)
}
