/*
 * Builds and caches four more icons, and converts biometric crypto wrappers. Each top-level icon
 * getter returns its nullable top-level field when set; otherwise it builds the icon from path
 * groups, stores it with also, and returns that same instance. createFakeCryptoObject creates an
 * AES key in the Android Keystore and wraps a cipher initialised with it in an X8.t_2.
 * toPlatformCryptoObject unwraps an X8.t_2 into a platform BiometricPrompt.CryptoObject through
 * x.x_2 or x.y_2. getContents picks a kind filter from a flag bit and queries a scope with it.
 */
package app.icons

import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.security.identity.IdentityCredential
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import w0.S_2
import w0.Y

@JvmField var firstCachedIcon: C0.f_2? = null

@JvmField var fourthCachedIcon: C0.f_2? = null

@JvmField var shieldIcon: C0.f_2? = null

@JvmField var clockIcon: C0.f_2? = null

@JvmField var globeIcon: C0.f_2? = null

@JvmField var usersIcon: C0.f_2? = null

/**
 * The return inside let leaves the whole function when the field is set. On a miss, also stores
 * the freshly built icon before the same instance is returned. No lock guards this, so concurrent
 * first calls can each build one.
 */
fun getClockIcon(): C0.f_2 {
    clockIcon?.let { return it }
    
    // The clock circle uses the same start and i_2 endpoints as the globe circle below. The hands
    // start at (12, 6) and pass through the m_2 points (12, 12) and (16, 14).
    return C0.e_2("Clock", 24f, 24f, 24f, 24f, 0L, 0, false, 224).apply {
        // Circle
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(22f, 12f),
                C0.i_2(10f, 10f, 0f, false, true, 12f, 22f),
                C0.i_2(10f, 10f, 0f, false, true, 2f, 12f),
                C0.i_2(10f, 10f, 0f, false, true, 22f, 12f),
                C0.j_2.c
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
        // Clock hands
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(12f, 6f),
                C0.m_2(12f, 12f),
                C0.m_2(16f, 14f)
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
    }.b().also { clockIcon = it }
}

fun getGlobeIcon(): C0.f_2 {
    globeIcon?.let { return it }
    
    return C0.e_2("Globe", 24f, 24f, 24f, 24f, 0L, 0, false, 224).apply {
        // Circle
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(22f, 12f),
                C0.i_2(10f, 10f, 0f, false, true, 12f, 22f),
                C0.i_2(10f, 10f, 0f, false, true, 2f, 12f),
                C0.i_2(10f, 10f, 0f, false, true, 22f, 12f),
                C0.j_2.c
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
        // The group starts at (12, 2). Both r_2 entries use 14.5 radii, and their final pairs (0,
        // 20) and (0, -20) are opposite.
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(12f, 2f),
                C0.r_2(14.5f, 14.5f, 0f, false, false, 0f, 20f),
                C0.r_2(14.5f, 14.5f, 0f, false, false, 0f, -20f)
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
        // Horizontal line
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(2f, 12f),
                C0.t_2(20f)
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
    }.b().also { globeIcon = it }
}

fun getShieldIcon(): C0.f_2 {
    shieldIcon?.let { return it }
    
    return C0.e_2("Shield", 24f, 24f, 24f, 24f, 0L, 0, false, 224).apply {
        // Shield outline, built step by step
        val outline = h5.c_2(1)
        // This outline duplicates the one in getShieldCheckIcon call for call, so changes must be
        // made in both places for the shapes to stay matched.
        outline.Z(20.0f, 13.0f)
        outline.P(0.0f, 5.0f, -3.5f, 7.5f, -7.66f, 8.95f)
        outline.G(1.0f, 1.0f, -0.67f, -0.01f, true)
        outline.O(7.5f, 20.5f, 4.0f, 18.0f, 4.0f, 13.0f)
        outline.e0(6.0f)
        outline.G(1.0f, 1.0f, 1.0f, -1.0f, true)
        outline.P(2.0f, 0.0f, 4.5f, -1.2f, 6.24f, -2.72f)
        outline.G(1.17f, 1.17f, 1.52f, 0.0f, true)
        outline.O(14.51f, 3.81f, 17.0f, 5.0f, 19.0f, 5.0f)
        outline.G(1.0f, 1.0f, 1.0f, 1.0f, true)
        outline.J()
        C0.e_2.a(
            this,
            outline.A as ArrayList<*>,
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
    }.b().also { shieldIcon = it }
}

fun getUsersIcon(): C0.f_2 {
    usersIcon?.let { return it }
    
    return C0.e_2("Users", 24f, 24f, 24f, 24f, 0L, 0, false, 224).apply {
        // The group starts at (16, 21). z_2(-2) and z_2(2) sit at its two ends with opposite
        // signs, around r_2 entries ending (-4, -4) and (-4, 4), with l_2(6) between them.
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(16f, 21f),
                C0.z_2(-2f),
                C0.r_2(4f, 4f, 0f, false, false, -4f, -4f),
                C0.l_2(6f),
                C0.r_2(4f, 4f, 0f, false, false, -4f, 4f),
                C0.z_2(2f)
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
        // This follows the lens pattern from the glasses icon with radii of 4: start (13, 7), i_2
        // endpoints (9, 11), (5, 7), and back to (13, 7), then C0.j_2.c.
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(13f, 7f),
                C0.i_2(4f, 4f, 0f, false, true, 9f, 11f),
                C0.i_2(4f, 4f, 0f, false, true, 5f, 7f),
                C0.i_2(4f, 4f, 0f, false, true, 13f, 7f),
                C0.j_2.c
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(22f, 21f),
                C0.z_2(-2f),
                C0.r_2(4f, 4f, 0f, false, false, -3f, -3.87f)
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
        C0.e_2.a(
            this,
            arrayListOf(
                C0.n_2(16f, 3.13f),
                C0.r_2(4f, 4f, 0f, false, true, 0f, 7.75f)
            ),
            null,
            Y(S_2.d(0xFF000000)),
            2f,
            1,
            1
        )
    }.b().also { usersIcon = it }
}

/**
 * The function returns a fresh cipher wrapper or null. Each checked exception listed below is
 * logged under the tag CryptoObjectUtils and falls through to the final null. Any exception not
 * listed, such as a RuntimeException, propagates to the caller.
 */
fun createFakeCryptoObject(): X8.t_2? {
    try {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // AndroidKeyStore must be loaded before getKey is called on it. Without load, getKey
        // throws KeyStoreException, which would land in the catch and produce null.
        keyStore.load(null)

        // The alias here must match the one read back by getKey below; both are
        // "androidxBiometric". The two purposes are combined with bitwise or.
        val keyBuilder: KeyGenParameterSpec.Builder = x.w_2.b(
            "androidxBiometric",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        // d and e act on keyBuilder before x.w_2.a reads it into the spec, so their changes are
        // part of the generated key's parameters.
        x.w_2.d(keyBuilder)
        x.w_2.e(keyBuilder)

        // This generator uses the same AndroidKeyStore provider that was loaded above, so the key
        // it makes can be read back from that keystore. Each call generates a new key under the
        // same alias.
        val keyGenerator: KeyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        x.w_2.c(keyGenerator, x.w_2.a(keyBuilder))
        keyGenerator.generateKey()

        // Because the cast is to SecretKey?, a missing entry comes back here as null instead of
        // throwing at this line.
        val fakeKey = keyStore.getKey("androidxBiometric", null) as SecretKey?
        val fakeCipher: Cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7)

        fakeCipher.init(Cipher.ENCRYPT_MODE, fakeKey)
        return X8.t_2(fakeCipher)
    } catch (e: NoSuchPaddingException) {
        // All nine catch clauses log the same message, so only the attached exception shows which
        // step failed.
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: NoSuchAlgorithmException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: CertificateException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: KeyStoreException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: InvalidKeyException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: InvalidAlgorithmParameterException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: UnrecoverableKeyException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: IOException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    } catch (e: NoSuchProviderException) {
        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
    }

    return null
}

/**
 * For example, defaults = 3 gives 3 and 1 = 1, so ub.f_2.m is used and kindFilter is ignored.
 * defaults = 2 gives 0, so kindFilter passes through unchanged, even when it is null.
 */
fun getContents(scope: ub.q_2, kindFilter: ub.f_2?, defaults: Int): Collection<*> {
    // Bit 0 of defaults selects the default kind filter
    val filter = if ((defaults and 1) != 0) ub.f_2.m else kindFilter
    // The second argument is always ub.l_2.B, so only the filter varies between calls.
    return scope.c(filter, ub.l_2.B)
}

fun toPlatformCryptoObject(cryptoObject: X8.t_2?): BiometricPrompt.CryptoObject? {
    if (cryptoObject == null) {
        return null
    }
    // Fields are checked in a fixed order: B as Cipher, then A as Signature, then C as Mac, then
    // D. The first non-null one wins, so a wrapper holding both a cipher and a signature converts
    // as a cipher. Each as-cast throws ClassCastException if its field holds another type.
    val cipher = cryptoObject.B as Cipher?
    if (cipher != null) {
        return x.x_2.b(cipher)
    }
    val signature = cryptoObject.A as Signature?
    if (signature != null) {
        return x.x_2.a(signature)
    }
    val mac = cryptoObject.C as Mac?
    if (mac != null) {
        return x.x_2.c(mac)
    }
    // D is read only on SDK 30 and above, where IdentityCredential exists in the platform. Below
    // that, a wrapper whose only set field is D converts to null.
    if (Build.VERSION.SDK_INT >= 30) {
        val credential = cryptoObject.D as IdentityCredential?
        if (credential != null) {
            return x.y_2.a(credential)
        }
    }
    // This is also reached on SDK 30 and above when B, A, C and D are all null.
    return null
}
