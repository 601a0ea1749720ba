package top.lanmetor.webackup

import aead.AeadSetup
import android.app.Application
import android.security.keystore.KeyGenParameterSpec
import androidx.lifecycle.h0_2
import cancellable.AppContext
import app.feedback.CrashHandler
import hiddenapi.ApiExemptions
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import javax.crypto.KeyGenerator
import keys.AeadCipher
import keys.DeterministicCipher
import keys.KeyRegistry
import keysets.StoredKeyset
import managers.DeterministicWrapper
import managers.SivKeyManager
import net.sqlcipher.database.SQLiteDatabase
import policy.CryptoPolicy
import securestore.EncryptedPrefs
import app.types.CloseUtils
import app.update.UpdateInfo

class App : Application() {

    /**
     * Exposed holder for setup state; this file only declares it.
     */
    val setupState = h0_2<UpdateInfo>()

    val sqlCipherSupported = h0_2<Boolean>()


    @Suppress("DEPRECATION")
    override fun onCreate() {
        super.onCreate()
        AppContext.app = this
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
        // Hidden API restrictions start at API 28, so the exemption list is only applied from 28
        // on.
        if (Build.VERSION.SDK_INT >= 28) {
            // Register an empty signature prefix as hidden API exemption.
            val prefixes = ApiExemptions.signaturePrefixes
            // Every signature starts with the empty string, so this prefix matches all hidden
            // members.
            prefixes.addAll(arrayOf("").asList())
            val exemptions = arrayOfNulls<String>(prefixes.size)
            prefixes.toArray(exemptions)
            ApiExemptions.applyExemptions(exemptions)
        }
        val abis = Build.SUPPORTED_ABIS
        // True only when the device lists one of these three ABIs; otherwise the native libraries
        // below are never loaded.
        sqlCipherSupported.j("x86_64" in abis || "arm64-v8a" in abis || "x86" in abis)
        // Setup sqlcipher
        if (sqlCipherSupported.d() == true) {
            // SQLCipher's native code must be loaded before any SQLiteDatabase is opened.
            SQLiteDatabase.loadLibs(this)
            System.loadLibrary("ssl")
        }
    }


    @Suppress("DEPRECATION")
    fun createEncryptedPreferences(prefsName: String): EncryptedPrefs {
        // The alias is fixed, so the same master key is reused by every preferences file and
        // across launches.
        val keySpec = KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
            .setBlockModes("GCM")
            .setEncryptionPaddings("NoPadding")
            .setKeySize(256)
            .build()
            ?: throw NullPointerException("KeyGenParameterSpec was null after build() check")
        // These checks repeat the builder's settings so a spec change fails here rather than
        // producing an unusable key.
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
        if (keySpec.isUserAuthenticationRequired && keySpec.userAuthenticationValidityDurationSeconds < 1) {
            throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
        }
        val keystoreAlias = keySpec.keystoreAlias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // AndroidKeyStore must be loaded, with null parameters, before aliases can be queried.
        keyStore.load(null)
        // Create the master key once.
        if (!keyStore.containsAlias(keystoreAlias)) {
            try {
                val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                keyGenerator.init(keySpec)
                keyGenerator.generateKey()
            } catch (e: ProviderException) {
                // Rewrapped so callers only handle the checked GeneralSecurityException.
                throw GeneralSecurityException(e.message, e)
            }
        }
        val keyAlias = keySpec.keystoreAlias
        val context = applicationContext
        KeyRegistry.registerWrapper(DeterministicWrapper())
        // The SIV key manager is registered only when the policy is not restricted-only.
        if (!CryptoPolicy.restrictedOnly()) {
            KeyRegistry.registerKeyManager(SivKeyManager(), true)
        }
        // All registrations happen before either keyset is read or generated below.
        AeadSetup.register()
        val applicationContext = context.applicationContext
        val builder = StoredKeyset.Builder()
        // Deterministic encryption gives a preference name the same ciphertext every time, so
        // stored entries can be found again by name.
        builder.keyTemplate = CloseUtils.keyTemplate("AES256_SIV")
        builder.withSharedPref(
            applicationContext,
            "__androidx_security_crypto_encrypted_prefs_key_keyset__",
            prefsName
        )
        // Both keysets are wrapped by the one master key and kept in the prefsName file under
        // separate entry names.
        val keyUri = "android-keystore://$keyAlias"
        if (!keyUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        builder.masterKeyUri = keyUri
        val keyKeyset = synchronized(builder) {
            if (builder.masterKeyUri != null) {
                builder.masterKey = builder.readMasterKey()
            }
            builder.keysetManager = builder.readOrGenerateKeyset()
            StoredKeyset(builder)
        }
        val keyHandle = synchronized(keyKeyset) {
            keyKeyset.manager.getKeysetHandle()
        }
        val builder2 = StoredKeyset.Builder()
        // Values use randomized AEAD, since they are never looked up by ciphertext.
        builder2.keyTemplate = CloseUtils.keyTemplate("AES256_GCM")
        builder2.withSharedPref(
            applicationContext,
            "__androidx_security_crypto_encrypted_prefs_value_keyset__",
            prefsName
        )
        val valueUri = "android-keystore://$keyAlias"
        if (!valueUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        builder2.masterKeyUri = valueUri
        val valueKeyset = synchronized(builder2) {
            if (builder2.masterKeyUri != null) {
                builder2.masterKey = builder2.readMasterKey()
            }
            builder2.keysetManager = builder2.readOrGenerateKeyset()
            StoredKeyset(builder2)
        }
        val valueHandle = synchronized(valueKeyset) {
            valueKeyset.manager.getKeysetHandle()
        }
        val keyCipher = keyHandle.getPrimitive(DeterministicCipher::class.java)
        val valueCipher = valueHandle.getPrimitive(AeadCipher::class.java)
        return EncryptedPrefs(
            prefsName,
            applicationContext.getSharedPreferences(prefsName, 0),
            valueCipher,
            keyCipher
        )
    }
}
