package preferences

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * SharedPreferences whose values (and, with [encryptKeys], keys) are stored AES-encrypted with
 * [secureKey]. Older app versions kept their sign-in data here; it is read for auto-login.
 */
class EncryptedPreferences(context: Context, name: String, secureKey: String, private val encryptKeys: Boolean) {

    class AutoLoginInfo(val isFacebook: Boolean, val pin: String, val temporaryPassword: String)

    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secureKey.toByteArray()), "AES")

    fun loadAutoLoginInfo(): LiveData<AutoLoginInfo> = MutableLiveData(
        AutoLoginInfo(getString(FACEBOOK_USER, "") == "true", getString(USER_PIN, ""), getString(TEMPORARY_PASSWORD, ""))
    )

    fun getString(key: String, defaultValue: String): String =
        preferences.getString(storedKey(key), null)?.let { String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(it, Base64.NO_WRAP))) }
            ?: defaultValue

    fun putString(key: String, value: String) {
        preferences.edit().putString(storedKey(key), encrypt(value)).apply()
    }

    private fun storedKey(key: String) = if (encryptKeys) encrypt(key) else key

    private fun encrypt(value: String) = Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.toByteArray()), Base64.NO_WRAP)

    // A fixed IV keeps encrypted keys the same on every write, so they can be looked up again.
    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, key, IvParameterSpec(ByteArray(16))) }

    companion object {
        const val USER_PIN = "USER_PIN"
        const val TEMPORARY_PASSWORD = "TEMPORARY_PASSWORD"
        const val FACEBOOK_USER = "FACEBOOK_USER"
    }
}
