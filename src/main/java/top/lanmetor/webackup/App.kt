/*
 * Sets up process-wide state when the app starts and builds the encrypted preference files that
 * the config objects read. onCreate publishes the instance through AppContext, so lazily built
 * preferences elsewhere can reach it. It makes sure an "AndroidKeyStore" provider is registered,
 * applies the stored night mode, installs the crash handler and loads SQLCipher's native libraries
 * only on the listed ABIs. createEncryptedPreferences needs that provider: it ensures a 256-bit
 * AES-GCM master key exists under a fixed alias, then opens an EncryptedSharedPreferences file
 * wrapped by it.
 */
package top.lanmetor.webackup

import android.app.Application
import android.os.Build
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.security.crypto.EncryptedSharedPreferences
import cancellable.AppContext
import app.feedback.CrashHandler
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.security.Security
import javax.crypto.KeyGenerator
import keystore.AndroidKeyStoreStandIn
import net.sqlcipher.database.SQLiteDatabase
import app.update.UpdateInfo
import org.lsposed.hiddenapibypass.HiddenApiBypass

class App : Application() {

    /**
     * The latest answer of the update check, once one has come.
     */
    val latestUpdateInfo = MutableLiveData<UpdateInfo>()

    /**
     * Set once in onCreate: true only if the device lists x86_64, arm64-v8a or x86 among its
     * supported ABIs. A device listing only armeabi-v7a gets false, and the SQLCipher libraries
     * are then never loaded.
     */
    val sqlCipherSupported = MutableLiveData<Boolean>()

    /** False when the system's animator duration scale is 0 (animations turned off). */
    val animationEnabled: Boolean
        get() = Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f


    @Suppress("DEPRECATION")
    override fun onCreate() {
        super.onCreate()
        // Must come first, because GlobalConfig.nightMode, read a few lines below, opens its
        // preferences through AppContext.
        AppContext.app = this
        // Off a device there is no Android keystore; the stand-in takes its place.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
        // The saved night mode, before the first activity's base context and window are made.
        AppCompatDelegate.setDefaultNightMode(GlobalConfig.nightMode)
        // From here on, uncaught exceptions on threads without their own handler go to
        // CrashHandler. It is installed after the config read above, so a failure there does not
        // reach it.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
        // Hidden API restrictions begin with Android 9 (P), so the exemption is registered only on
        // that level and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Register an empty signature prefix as hidden API exemption.
            val prefixes = HashSet<String>()
            prefixes.addAll(arrayOf("").asList())
            val exemptions = arrayOfNulls<String>(prefixes.size)
            prefixes.toArray(exemptions)
            HiddenApiBypass.addHiddenApiExemptions(*exemptions.requireNoNulls())
        }
        val abis = Build.SUPPORTED_ABIS
        // setValue stores the value at once on the main thread, so the check just below already
        // sees it.
        sqlCipherSupported.setValue("x86_64" in abis || "arm64-v8a" in abis || "x86" in abis)
        // Setup sqlcipher
        if (sqlCipherSupported.value == true) {
            SQLiteDatabase.loadLibs(this)
            System.loadLibrary("ssl")
        }
    }


    @Suppress("DEPRECATION")
    fun createEncryptedPreferences(prefsName: String): EncryptedSharedPreferences {
        // Purpose 3 is the encrypt-and-decrypt pair that the purposes check below demands.
        val keySpec = KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
            .setBlockModes("GCM")
            .setEncryptionPaddings("NoPadding")
            .setKeySize(256)
            .build()
            ?: throw NullPointerException("KeyGenParameterSpec was null after build() check")
        // The built spec is checked again field by field. Any mismatch throws
        // IllegalArgumentException before the keystore is opened, so no key is made from a wrong
        // spec.
        if (keySpec.keySize != 256) {
            throw IllegalArgumentException("invalid key size, want 256 bits got ${keySpec.keySize} bits")
        }
        if (!keySpec.blockModes.contentEquals(arrayOf("GCM"))) {
            throw IllegalArgumentException("invalid block mode, want GCM got ${keySpec.blockModes.contentToString()}")
        }
        if (keySpec.purposes != 3) {
            throw IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${keySpec.purposes}")
        }
        if (!keySpec.encryptionPaddings.contentEquals(arrayOf("NoPadding"))) {
            throw IllegalArgumentException("invalid padding mode, want NoPadding got ${keySpec.encryptionPaddings.contentToString()}")
        }
        // A key that requires user authentication must stay valid for at least one second. A
        // validity of 0 or less means authentication on every operation, which is refused here.
        if (keySpec.isUserAuthenticationRequired && keySpec.userAuthenticationValidityDurationSeconds < 1) {
            throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
        }
        val keystoreAlias = keySpec.keystoreAlias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The keystore must be loaded before containsAlias can be queried; null means no password
        // or stream.
        keyStore.load(null)
        // Create the master key once.
        if (!keyStore.containsAlias(keystoreAlias)) {
            try {
                val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                keyGenerator.init(keySpec)
                keyGenerator.generateKey()
            } catch (e: ProviderException) {
                throw GeneralSecurityException(e.message, e)
            }
        }
        // Same alias as keystoreAlias, so the preferences are wrapped by the key just checked or
        // created.
        val keyAlias = keySpec.keystoreAlias
        // The keysets for names (AES256_SIV) and values (AES256_GCM) are wrapped by that master key.
        return EncryptedSharedPreferences.create(
            prefsName,
            keyAlias,
            this,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ) as EncryptedSharedPreferences
    }
}
