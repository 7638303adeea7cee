package migration

import java.io.File
import java.security.MessageDigest

/** MD5 check sums of the export's files: a copy is good when its sum equals the source's. */
object BoardMetric {

    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun checkMd5(md5: String, file: File): Boolean = file.exists() && md5(file) == md5
}
