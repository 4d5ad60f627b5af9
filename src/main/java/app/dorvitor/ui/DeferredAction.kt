/*
 * A zero-argument function object that stores three untyped captures and an integer kind; invoke
 * casts the captures to the types that kind needs and runs one fixed UI action, such as opening a
 * map, updating dialog state, checking a domain or joining two lists. The secondary constructors
 * fix the kind or move named states into the three capture slots. A capture of the wrong type
 * fails with ClassCastException only when invoke runs.
 */
package app.dorvitor.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.session.BackgroundWork
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.valrivio.dorvitor.detector.models.WifiDevice
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import kotlinx.coroutines.launch
import java.util.Locale

class DeferredAction(
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val kind: Int,
) : () -> Any? {

    /**
     * Fixes kind 4 and stores navReg, delegate and block as the first, second and third captures.
     */
    constructor(
        navReg: d0.t_2,
        delegate: e0.a,
        block: d0.M0_2,
        reference: d0.c0_2,
    ) : this(navReg, delegate, block, 4)

    /**
     * Fixes kind 10. The parameters list thirdState first, but each state still lands in its own
     * slot, so thirdState is the one reset to an empty string.
     */
    constructor(
        thirdState: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
    ) : this(firstState as Any?, secondState as Any?, thirdState as Any?, 10)

    /**
     * Keeps the caller's kind; the second parameter, thirdState, goes to the third slot and
     * secondState to the second.
     */
    constructor(
        firstCapture: Any?,
        thirdState: MutableState<*>,
        secondState: MutableState<*>,
        kind: Int,
    ) : this(firstCapture, secondState as Any?, thirdState as Any?, kind)

    override fun invoke(): Any? =
        when (kind) {
            // Example: latitude 48.1 and longitude 11.5 give geo:48.1,11.5?q=48.1,11.5, which is
            // the point plus a search for the same coordinates.
            0 -> {
                val ctx = firstCapture as Context
                val marker = secondCapture as MarkerInfo
                val latitude = marker.getLatitude()
                val longitude = marker.getLongitude()
                val gmmIntentUri =
                    Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
                    setPackage("com.google.android.apps.maps")
                }
                // The maps app is targeted by package name; if resolveActivity finds no handler, a
                // plain VIEW of the web search URL starts instead. Either way, the third state is
                // then set to null.
                if (mapIntent.resolveActivity(ctx.packageManager) != null) {
                    ctx.startActivity(mapIntent)
                } else {
                    val fallback =
                        Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, fallback))
                }

                (thirdCapture as MutableState<MarkerInfo?>).value = null
                Unit
            }

            1 -> {
                val st = firstCapture as SmartGlassesScanUiState
                if (!st.getHasPermissions()) {
                    (secondCapture as () -> Unit).invoke()
                } else {
                    (thirdCapture as () -> Unit).invoke()
                }
                Unit
            }

            // The device callback runs before the Boolean state is set to false, so the state is
            // unchanged while the callback runs.
            2 -> {
                (firstCapture as (WifiDevice) -> Unit).invoke(secondCapture as WifiDevice)
                (thirdCapture as MutableState<Boolean>).value = false
                Unit
            }

            3 -> {
                val frag = firstCapture as SettingsFragment
                // Both preferences read false when unset; the tracking flag reaches the third
                // state before background work and the flow are refreshed.
                var isDorviTorChecked = PrefsUtils.getBoolean2(
                    frag.requireContext(),
                    "DorviTorTrackingDetectionWorkerOn",
                    false
                )
                (thirdCapture as MutableState<Boolean>).value = isDorviTorChecked
                BackgroundWork.refresh(frag.requireContext())
                frag.backgroundProtectionFlow.refreshState()
                var showGuide = PrefsUtils.getBoolean2(
                    frag.requireContext(),
                    "is_show_guide_2",
                    false
                )
                (secondCapture as MutableState<Boolean>).value = showGuide
                // GuideState.update runs in the fragment's lifecycleScope, so it finishes after
                // invoke returns and is cancelled if that lifecycle is destroyed first.
                frag.lifecycleScope.launch {
                    GuideState.update(showGuide)
                }
                Unit
            }

            4 -> {
                val delegate = secondCapture as e0.a
                val block = thirdCapture as d0.M0_2
                val navReg = firstCapture as d0.t_2
                val decoratedNavigator = navReg.M

                // The old b is read before delegate is written, so the outer finally can restore
                // it last, after G, o_2 and v.
                val previousDelegate = decoratedNavigator.b
                decoratedNavigator.b = delegate

                val origGraph = navReg.G
                val origHost = navReg.o_2
                val origLifecycle = navReg.v

                // State is swapped in and always restored, also when the body fails
                try {
                    navReg.o_2 = null
                    navReg.v = null
                    navReg.G = block

                    // e is saved and restored in its own inner finally, so it is back before the
                    // outer finally restores the navReg fields.
                    val prevSep = decoratedNavigator.e
                    try {
                        decoratedNavigator.e = false
                        throw NullPointerException()
                    } finally {
                        decoratedNavigator.e = prevSep
                    }
                } finally {
                    navReg.G = origGraph
                    navReg.o_2 = origHost
                    navReg.v = origLifecycle
                    decoratedNavigator.b = previousDelegate
                }
            }

            5 -> {
                val rtp = secondCapture as d0.R0_2
                // When fqn is non-null, rtp.a receives rtp.c(fqn) minus rtp.t; t is read again
                // afterwards, so centerIndex sees any change that call made.
                val fqn = firstCapture as d0.b_2?
                if (fqn != null) {
                    rtp.a(rtp.c(fqn) - rtp.t)
                }
                val centerIndex = rtp.t
                val beforeList =
                    o0.b_2.a(rtp, null, centerIndex, null)
                val nextEntityId = beforeList.lastOrNull()?.a

                var afterWithMissing = (thirdCapture as e0.J_2).e(nextEntityId)
                // The first element is replaced by o0.c_2(null, nextEntityId) only when a last id
                // exists and the list is non-empty, so a list of three keeps its last two. The
                // result is beforeList followed by that list.
                if (nextEntityId != null && afterWithMissing.isNotEmpty()) {
                    val rest = afterWithMissing.drop(1)
                    afterWithMissing = listOf(o0.c_2(null, nextEntityId)) + rest
                }
                beforeList + afterWithMissing
            }

            6 -> {
                (thirdCapture as MutableState<DalteTia?>).value = firstCapture as DalteTia
                (secondCapture as MutableState<Uri?>).value = null
                Unit
            }

            // Unlike kind 2, the Boolean state is set to false before the file callback runs.
            7 -> {
                (thirdCapture as MutableState<Boolean>).value = false
                (firstCapture as (SuspiciousFile) -> Unit).invoke(secondCapture as SuspiciousFile)
                Unit
            }

            8 -> {
                // A null first capture counts as false, so the string callback then runs.
                if (firstCapture as Boolean? == true) {
                    (thirdCapture as () -> Unit).invoke()
                } else {
                    (secondCapture as (String) -> Unit).invoke("storage_smart_cleanup")
                }
                Unit
            }

            9 -> {
                val pendingState = thirdCapture as MutableState<ToolTab?>
                // The callback runs only for a pending HIDDEN tab while the locker is unlocked,
                // but the pending state is cleared in every case.
                if (pendingState.value == ToolTab.HIDDEN && (firstCapture as HiddenLockerUiState).isUnlocked()) {
                    (secondCapture as () -> Unit).invoke()
                }
                pendingState.value = null
                Unit
            }

            10 -> {
                (thirdCapture as MutableState<String?>).value = ""
                (firstCapture as MutableState<VpnPickerTarget?>).value = null
                (secondCapture as MutableState<Boolean>).value = false
                Unit
            }

            else -> {
                // Every kind outside 0 to 10 lands here. The check sees the raw text, but the
                // callback gets it trimmed and root-lowercased, so Example.COM becomes
                // example.com; on failure, only the error state is set.
                val domainInput = thirdCapture as MutableState<String>
                if (ProtectionScreensKt.isValidDomain(domainInput.value)) {
                    val cleanDomain =
                        domainInput.value.trim().lowercase(Locale.ROOT)
                    (firstCapture as (String) -> Unit).invoke(cleanDomain)
                } else {
                    (secondCapture as MutableState<String?>).value = "Please enter a valid domain"
                }
                Unit
            }
        }

}
