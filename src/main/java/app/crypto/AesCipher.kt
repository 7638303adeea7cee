package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Implementation of AES cipher using static key for encryption and provided initialization vector.
 * Ciphertext format = IV (16 bytes) + Encrypted Data
 */
internal object AesCipher {
    /**
     * Base64 form of the fixed AES key; its decoded length decides the AES key size.
     */
    private const val keyEncoded = "NGM2YTlkYmEyM2NjMmQ5ZTUzZTUyNTM2ODliZjNlMDg="

    /**
     * @return data encrypted with provided [vector] and base64 encoded.
     */
    fun encrypt(text: String, vector: ByteArray): String {
        val keyBytes = Base64.decode(keyEncoded, Base64.DEFAULT)
        val key: SecretKey = SecretKeySpec(keyBytes, "AES")
        // Uses the platform default charset to turn the text into bytes.
        val plainBytes = text.toByteArray()

        // CBC needs a 16-byte IV; init throws if the vector has another length.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(vector))
        val cipherText = cipher.doFinal(plainBytes)

        // Output is IV then ciphertext, so a reader takes the first vector.size bytes as the IV.
        val result = ByteArray(vector.size + cipherText.size)
        System.arraycopy(vector, 0, result, 0, vector.size)
        System.arraycopy(cipherText, 0, result, vector.size, cipherText.size)

        // DEFAULT flags insert line breaks into long output.
        return Base64.encodeToString(result, Base64.DEFAULT)
    }
}
