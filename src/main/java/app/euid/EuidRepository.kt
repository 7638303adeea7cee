package app.euid

import storage.Storage

/** Keeps the euid in [Storage]; empty until the server has given one. */
class EuidRepository(private val storage: Storage) : EuidProvider {

    override fun getEuid(): String = storage[KEY].orEmpty()

    override fun setEuid(euid: String) {
        storage[KEY] = euid
    }

    private companion object {
        const val KEY = "euid"
    }
}
