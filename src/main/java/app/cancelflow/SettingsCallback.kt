/*
 * Handles settings values coming back from the UI as a one-argument function whose expected value
 * type depends on actionId. It expects a PaywallFetchPolicy for 0, a Boolean for 1 and a product
 * key String otherwise, and the casts throw ClassCastException when another type arrives. Id 0
 * overrides premium state in AdaptyManager, id 1 toggles background protection, and other ids open
 * a product page.
 */
package app.cancelflow

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.attribution.AdaptyManager
import app.attribution.PrefsUtils
import app.attribution.PaywallFetchPolicy
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment

class SettingsCallback(
    val fragment: SettingsFragment,
    val actionId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
                // Update policy state
                AdaptyManager.fetchPolicyState.value = value as app.attribution.PaywallFetchPolicy

                // Forcing policies overwrite profileState: free sets false and both premium kinds
                // set true, so only the toast tells the two premium kinds apart.
                // USE_REAL_PREMIUM_STATUS leaves profileState as it is.
                when (value as app.attribution.PaywallFetchPolicy) {
                    app.attribution.PaywallFetchPolicy.USE_REAL_PREMIUM_STATUS -> {
                        // Don't change premium status, keep real one
                    }

                    app.attribution.PaywallFetchPolicy.FORCE_FREE_USER -> {
                        AdaptyManager.profileState.value = false
                    }

                    app.attribution.PaywallFetchPolicy.FORCE_PREMIUM_SUBSCRIPTION -> {
                        AdaptyManager.profileState.value = true
                    }

                    app.attribution.PaywallFetchPolicy.FORCE_PREMIUM_LIFETIME -> {
                        AdaptyManager.profileState.value = true
                    }
                }

                // Because this when is used as an expression, it must cover every
                // PaywallFetchPolicy constant, so adding a constant stops compilation until a
                // message is added.
                val message = when (value as app.attribution.PaywallFetchPolicy) {
                    app.attribution.PaywallFetchPolicy.USE_REAL_PREMIUM_STATUS -> "Using real premium status"
                    app.attribution.PaywallFetchPolicy.FORCE_FREE_USER -> "Forcing free user"
                    app.attribution.PaywallFetchPolicy.FORCE_PREMIUM_SUBSCRIPTION -> "Forcing premium (subscription)"
                    app.attribution.PaywallFetchPolicy.FORCE_PREMIUM_LIFETIME -> "Forcing premium (lifetime)"
                }
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            }

            1 -> {
                value as Boolean
                val context = fragment.requireContext()
                // The choice comes from the stored worker flag, which defaults to false, not from
                // the passed Boolean. When the flag is stored as on, protection is disabled;
                // otherwise the enable flow starts with source "settings_toggle".
                if (PrefsUtils.getBoolean2(context, "DorviTorTrackingDetectionWorkerOn", false)) {
                    fragment.backgroundProtectionFlow.disableProtection()
                } else {
                    fragment.backgroundProtectionFlow.startFlow("settings_toggle")
                }
            }
            else -> {
                // An unknown key gives null, and the let below then does nothing.
                val url = when (value as String) {
                    "privacy-detector" -> {
                        "https://www.amazon.com/dp/B0D32C7NM6?linkCode=ll1&tag=YOUR_ASSOCIATE_TAG&linkId=YOUR_LINK_ID&language=en_US&ref_=as_li_ss_tl"
                    }
                    "camera-detector" -> {
                        "https://www.amazon.com/KAXYUYA-Listening-Professional-Multi-Function-Safeguard/dp/B09W8N79ND?linkCode=ll1&tag=YOUR_ASSOCIATE_TAG&linkId=YOUR_LINK_ID&language=en_US&ref_=as_li_ss_tl"
                    }
                    "floodlight-camera" -> {
                        "https://www.amazon.com/dp/B0CB6H4QRM?linkCode=ll1&tag=YOUR_ASSOCIATE_TAG&linkId=YOUR_LINK_ID&language=en_US&ref_=as_li_ss_tl"
                    }
                    else -> null
                }
                url?.let {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // A missing handler app is caught here and reported by toast instead of
                    // crashing.
                    try {
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(fragment.requireContext(), "No Apps support this action", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
