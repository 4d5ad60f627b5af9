/*
 * Resolves where an install came from and passes the result to analytics, Google Ads and Adapty.
 * fetchInstallReferrer first reuses cached acquisition params, and it queries Play Install
 * Referrer only when nothing is cached or the cached status is unknown; a non-blank URL from that
 * query goes to processReferrerUrl. Both paths set analytics super properties and run the Google
 * Ads sync on the IO dispatcher before syncWithAdapty is considered. Adapty gets a trimmed subset
 * of fields once, and the JSON sent is kept in shared preferences so later calls either match it
 * or are refused. Meta-encrypted referrers are decrypted with AES-GCM while the payload is
 * collected.
 */
package app.attribution

import android.content.Context
import android.util.Log
import com.adapty.Adapty
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class AttributionManager2(private val appContext: Context) {

    /**
     * Processes the referrer URL from Play Install Referrer.
     * Parses raw metadata and sends to Adapty.
     */
    suspend fun processReferrerUrl(referrerUrl: String) {
        // A blank URL stops here, so nothing is saved, tracked or synced for it.
        if (referrerUrl.isBlank()) return

        val resolvedAtMillis = System.currentTimeMillis()
        val payload = AttributionManager.normalizePayload(
            resolutionSource = "install_referrer",
            payload = AttributionCollectionSupport.collectInstallReferrerPayload(
                referrer = referrerUrl,
                decryptMetaReferrer = ::decryptFacebookReferrer,
            ),
            resolvedAtMs = resolvedAtMillis,
        )

        // Saved before any sync runs, so the payload is stored even if a later step throws.
        AttributionManager.saveToPrefs(appContext, payload)

        val params = AttributionManager.buildAcquisitionParams(payload)
        
        // Update analytics super properties
        AnalyticsManager.setSuperProperties(params)
        
        // The Google Ads sync runs for every non-blank referrer, whether confident or not; the
        // confidence check below gates only Adapty.
        withContext(Dispatchers.IO) {
            GoogleAdsAttributionSync.sync(payload, appContext, referrerUrl)
        }

        // Low-confidence payloads still reach analytics and Google Ads, but never Adapty.
        if (!hasConfidentAttribution(payload)) {
            Log.w(TAG, "Skipping attribution update due to low-confidence payload: $payload")
            return
        }
        syncWithAdapty(payload)
    }

    /**
     * Syncs the attribution payload with Adapty if it hasn't been synced yet.
     */
    private suspend fun syncWithAdapty(payload: Map<String, String>): Boolean {
        if (!hasConfidentAttribution(payload)) return false

        val syncPayload = AttributionManager.normalizePayload(payload)
        // Only these six keys are sent. Each value is trimmed and cut to 50 characters, and
        // missing or blank values are dropped; for example, a 60-character campaign is sent as its
        // first 50 characters.
        val customAttributes = listOf(
            "channel",
            "campaign",
            "ad_group",
            "ad_set",
            "creative",
            "status",
        ).mapNotNull { key ->
            val value = syncPayload[key]
                ?.let { it.trim().take(50) }
                ?.takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            key to value
        }.toMap()

        // A confident payload can hold only ids or medium, none of which are sent, so there is
        // nothing to send and the result is false.
        if (customAttributes.isEmpty()) return false

        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val payloadJson = AttributionManager.toJson(customAttributes)
        val lastSyncedPayload = prefs.getString(PREF_LAST_SYNCED_ATTRIBUTION, null)

        // The same JSON was confirmed earlier, so this reports success without calling Adapty
        // again.
        if (lastSyncedPayload == payloadJson) {
            Log.d(TAG, "Adapty attribution already synced for payload: $customAttributes")
            return true
        }

        // A different payload confirmed earlier blocks this one, so the first confirmed
        // attribution is the one kept.
        if (lastSyncedPayload != null && lastSyncedPayload.isNotBlank()) {
            Log.w(TAG, "Skipping Adapty attribution re-sync because custom attribution was already confirmed with a different payload.")
            return false
        }

        Log.i(TAG, "Parsed attribution data: $customAttributes")

        // Suspends until Adapty's callback runs. The JSON is stored only on success, so after a
        // failed call the slot stays empty and a later call can try again.
        return suspendCancellableCoroutine { continuation ->
            Adapty.updateAttribution(customAttributes, "custom") { error ->
                if (error == null) {
                    prefs.edit().putString(PREF_LAST_SYNCED_ATTRIBUTION, payloadJson).apply()
                    continuation.resume(true)
                    Log.i(TAG, "Adapty attribution confirmed successfully")
                } else {
                    Log.e(TAG, "Adapty updateAttribution failed: ${error.message}")
                    continuation.resume(false)
                }
            }
        }
    }

    suspend fun fetchInstallReferrer() {
        val cached = AttributionManager.loadAcquisitionParams(appContext)
        // For example, a cache of {status: unknown} is applied to analytics and Google Ads first,
        // and Play is still queried afterwards.
        val shouldRetryPlayReferrer = cached.isEmpty() || AttributionManager.normalizeStatus(cached["status"]) == "unknown"
        if (cached.isNotEmpty()) {
            val params = AttributionManager.buildAcquisitionParams(cached)
            AnalyticsManager.setSuperProperties(params)
            withContext(Dispatchers.IO) {
                GoogleAdsAttributionSync.sync(cached, appContext, null)
            }
            // Only a cached payload with an unknown status needs another Play lookup.
            if (!shouldRetryPlayReferrer) {
                // A cache with a known status goes straight to Adapty with no Play lookup; the
                // Boolean result is not used.
                syncWithAdapty(cached)
                return
            }
        }

        // Turns the callback-based client into one suspending call that resolves to null on an
        // error code, a thrown read, a disconnect or a blank referrer.
        val referrerUrl = suspendCancellableCoroutine<String?> { continuation ->
            val client = InstallReferrerClient.newBuilder(appContext).build()
            // Both setup and disconnect callbacks can arrive, and resuming a continuation twice
            // throws IllegalStateException, so only the first outcome counts.
            var finished = false

            fun completeWith(value: String?) {
                if (!finished) {
                    finished = true
                    runCatching { client.endConnection() }
                    continuation.resume(value)
                }
            }

            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // Reading the referrer can throw; runCatching turns that into null
                            // instead of failing the fetch.
                            val referrer = runCatching { client.installReferrer.installReferrer }.getOrNull()
                            completeWith(referrer?.takeIf { it.isNotBlank() })
                        }
                        else -> completeWith(null)
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    completeWith(null)
                }
            })
        }

        // A null result leaves any cached params in place and skips processing.
        referrerUrl?.takeIf { it.isNotBlank() }?.let {
            Log.i(TAG, "Install Referrer URL: $it")
            processReferrerUrl(it)
        }
    }

    /**
     * Decrypts Meta's encrypted install referrer (source.data, hex, with its hex nonce) with
     * AES-GCM and the app's Meta install referrer key. Null when decryption fails.
     */
    private fun decryptFacebookReferrer(data: String, nonce: String): String? = runCatching {
        // doFinal checks the 128-bit GCM tag, so a wrong key, wrong nonce or altered data throws,
        // and runCatching turns that into null.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(hexToBytes(META_REFERRER_KEY), "AES"), GCMParameterSpec(128, hexToBytes(nonce)))
        String(cipher.doFinal(hexToBytes(data)), Charsets.UTF_8)
    }.getOrNull()

    companion object {
        private const val TAG = "AttributionManager"
        private const val META_REFERRER_KEY = "YOUR_META_INSTALL_REFERRER_KEY"
        private const val PREFS_NAME = "attribution_prefs"
        private const val PREF_LAST_SYNCED_ATTRIBUTION = "last_synced_adapty_attribution"

        // Returns true when any listed field is non-blank or the status normalizes to organic or
        // non-organic. For example, {status: unknown} alone gives false, and {campaign_id: 42}
        // gives true.
        private fun hasConfidentAttribution(payload: Map<String, String>): Boolean {
            if (payload.isEmpty()) return false
            val hasSignal = listOf(
                "channel",
                "medium",
                "campaign",
                "campaign_id",
                "ad_group",
                "ad_group_id",
                "ad_set",
                "ad_set_id",
                "creative",
                "creative_id",
            ).any { key -> !payload[key].isNullOrBlank() }
            val status = AttributionManager.normalizeStatus(payload["status"])
            return hasSignal || status == "organic" || status == "non-organic"
        }

        /**
         * Ends a referrer fetch once: marks it done, closes the client and resumes completion with
         * the referrer, or null when there is none.
         */
        internal fun completeReferrerFetch(
            attributionDone: Ref.BooleanRef,
            completion: CancellableContinuation<String?>,
            client: InstallReferrerClient,
            attribution: String?,
        ) {
            // The same once-only guard as completeWith, but the flag lives in a Ref.BooleanRef
            // that the caller owns and shares across callbacks.
            if (attributionDone.element) return
            attributionDone.element = true
            runCatching { client.endConnection() }
            completion.resume(attribution?.takeIf { it.isNotBlank() })
        }

        // Decodes a hex string into bytes, two characters per byte.
        private fun hexToBytes(hex: String): ByteArray {
            val length = hex.length
            val bytes = ByteArray(length / 2)
            var i = 0
            while (i < length) {
                // Shifts the high nibble left four bits and adds the low nibble. For example, "a3"
                // gives 10·16+3 = 163, which is stored as the signed byte -93.
                bytes[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
                i += 2
            }
            return bytes
        }
    }

}
