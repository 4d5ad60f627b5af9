/*
 * Packs many unrelated single-argument jobs into one callback class, picked by kind: registering
 * lifecycle observers, handling Adapty purchase and paywall-load results, drawing ripple rings,
 * setting graphics-layer values, routing settings toggles, filling lazy grids and lists, reporting
 * scan progress, checking domain input, caching preloaded paywalls and registering
 * disposable-effect keys. The three captured arguments are untyped and cast inside each branch, so
 * the caller must supply the types that branch expects or the call throws ClassCastException. The
 * secondary constructor swaps its two MutableState arguments into arg2 and arg1. Kinds 0, 1 and
 * the fallback branch return a disposal object; every other kind returns Unit.
 */
package app.lifecycle.effects

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.SpinWheelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class UiDispatchLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : MBooleanCallback {

    // Variant used when both captured values are states; they are stored in swapped order.
    constructor(arg0: Any?, arg2: MutableState<*>, arg1: MutableState<*>, kind: Int) : this(arg0, arg1, arg2, kind)

    /**
     * Only the branch chosen by kind casts p1 and the captured arguments; nothing is checked
     * before the cast.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {

        // Kind 0 adds a LifecycleDispatchObserver for the given event and state, then returns a
        // DisposableAction built from the same owner and observer instance.
        0 -> {
            val lifecycleOwner = arg0 as LifecycleOwner
            val observer = LifecycleDispatchObserver(0, arg1 as Lifecycle.Event, arg2 as MutableState<Any?>)
            lifecycleOwner.lifecycle.addObserver(observer)
            DisposableAction(0, lifecycleOwner, observer)
        }

        1 -> {
            val lifecycleOwner = arg0 as LifecycleOwner
            // The ref starts as null and the same ref object goes to both the observer and the
            // DisposeAction, so both read and write one shared slot.
            val stateRef = Ref.ObjectRef<Any?>().apply { element = null }
            val obj = StateRefObserver(arg1 as LifecycleEffectScope, stateRef, arg2 as MBooleanCallback, 0)
            lifecycleOwner.lifecycle.addObserver(obj)
            DisposeAction(lifecycleOwner, obj, stateRef, 0)
        }

        // Kind 2 handles a spin-wheel purchase result; if the fragment is no longer added, nothing
        // runs and onResult is never called.
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val result = p1 as Result<AdaptyPurchaseResult>
            val fragment = arg0 as SpinWheelFragment
            val product = arg1 as AdaptyPaywallProduct
            val onResult = arg2 as MBooleanCallback
            if (fragment.isAdded) {
                result.fold(
                    onSuccess = { success ->
                        if (success is AdaptyPurchaseResult.Success) {
                            val activity = fragment.requireActivity()
                            // The fragment context falls back to the activity, and only its
                            // application context goes on to token recording and the logger.
                            val context = fragment.context ?: activity
                            val appContext = context.applicationContext
                            val purchaseToken = AdaptyManager.recordPurchaseToken(appContext, success.purchase?.purchaseToken)
                            // lifecycleScope cancels the logging job when the fragment's lifecycle
                            // is destroyed; onResult(true) runs at once without waiting for it.
                            fragment.lifecycleScope.launch(
                                Dispatchers.IO,
                                block = PurchaseEventLogger(fragment, product, purchaseToken, appContext, null),
                            )
                            onResult(true)
                        } else if (success is AdaptyPurchaseResult.Pending) {
                            SpinWheelFragment.trackScreenEvent(fragment, "spin_wheel_purchase_pending")
                            Toast.makeText(fragment.requireContext(), R.string.spin_wheel_purchase_pending, Toast.LENGTH_SHORT).show()
                            onResult(false)
                        } else {
                            SpinWheelFragment.trackScreenEvent(fragment, "spin_wheel_purchase_cancelled")
                            onResult(false)
                        }
                    },
                    onFailure = { throwable ->
                        if (throwable is AdaptyError) {
                            val activity = fragment.requireActivity()
                            val context = fragment.context ?: activity
                            val appContext = context.applicationContext
                            val planName = SpinWheelFragment.getPlanName(product)
                            // The user-facing text comes from the Adapty error code, while the raw
                            // message goes only into analytics.
                            val errorMessage = AdaptyManager.describeError(throwable.adaptyErrorCode)
                            if (fragment.isAdded) {
                                Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                            }
                            AnalyticsManager.trackPurchaseFailed(
                                appContext,
                                "Adapty error code: ${throwable.adaptyErrorCode}, message: ${throwable.message}, surface: spin_wheel",
                                planName,
                            )
                            SpinWheelFragment.trackEvent(
                                "paywall_purchase_failed",
                                mapOf(
                                    "plan" to planName,
                                    "error_code" to throwable.adaptyErrorCode.name,
                                    "message" to (throwable.message ?: ""),
                                    "paywall" to "spin_wheel_50_percent_off",
                                ),
                            )
                            if (throwable.adaptyErrorCode == AdaptyErrorCode.ITEM_ALREADY_OWNED) {
                                fragment.completeOnboarding(appContext)
                            }
                        } else {
                            // A throwable that is not an AdaptyError gets a fixed English toast
                            // and a generic "unknown_error" event.
                            if (fragment.isAdded) {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    "Purchase failed. Please try again.",
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                            SpinWheelFragment.trackEvent(
                                "spin_wheel_purchase_failed",
                                mapOf("reason" to "unknown_error"),
                            )
                        }
                        onResult(false)
                    },
                )
            }
            Unit
        }

        // Kind 3 draws one stroked ring per animated progress value, all centred on the canvas.
        3 -> {
            val drawScope = p1 as DrawScope
            val waveCenter = drawScope.size.center
            val sortedMinDim = drawScope.size.minDimension
            // For a 300x200 canvas, minDimension is 200, so a ring at progress 1 has radius 100.
            val waveRadius = sortedMinDim / 2f
            // The 2 dp stroke is turned into pixels with the draw scope's own density.
            val strokeWidth = with(drawScope) { 2.dp.toPx() }
            listOf(
                (arg0 as State<Float>).value,
                (arg1 as State<Float>).value,
                (arg2 as State<Float>).value,
            ).forEach { progress ->
                val waveAlpha = (1f - progress).coerceIn(0f, 0.55f)
                drawScope.drawCircle(
                    color = ThemeColors.ripple.copy(alpha = waveAlpha),
                    radius = waveRadius * progress,
                    center = waveCenter,
                    style = Stroke(width = strokeWidth),
                )
            }
            Unit
        }

        // Kind 4 scales both axes from arg0, so scaling stays uniform; the translation is negated,
        // so a positive state value lifts the layer up.
        4 -> {
            val graphics = p1 as GraphicsLayerScope
            graphics.scaleX = (arg0 as State<Float>).value
            graphics.scaleY = (arg0 as State<Float>).value
            graphics.alpha = (arg1 as State<Float>).value
            graphics.translationY = -(arg2 as State<Float>).value
            Unit
        }

        // Kind 5 forwards the toggle value to one of two callbacks by setting id; any other id is
        // ignored.
        5 -> {
            val enabled = p1 as Boolean
            when ((arg0 as SettingItem.Toggle).id) {
                "background-tracking" -> (arg1 as MBooleanCallback)(enabled)
                "metric-units" -> (arg2 as MBooleanCallback)(enabled)
            }
            Unit
        }

        // Kind 6 shows a loaded paywall in the placement fragment, checking isAdded again inside
        // onSuccess before touching views.
        6 -> {
            @Suppress("UNCHECKED_CAST")
            val result = p1 as Result<AdaptyUI.LocalizedViewConfiguration>
            val placementFragment = arg0 as PlacementPaywallFragment
            if (placementFragment.isAdded) {
                result.onSuccess { viewConfiguration ->
                    if (placementFragment.isAdded) {
                        // The loading view and container are nullable; when either is null, that
                        // step is skipped.
                        placementFragment.loadingView?.visibility = View.GONE
                        val paywallView = AdaptyUI.getPaywallView(
                            placementFragment.requireActivity(),
                            viewConfiguration,
                            arg2 as List<AdaptyPaywallProduct>?,
                            PaywallEventListener(placementFragment, arg1 as AdaptyPaywall),
                        )
                        // Clearing the container first leaves exactly one paywall view in it after
                        // each load.
                        placementFragment.container?.apply {
                            removeAllViews()
                            addView(paywallView)
                            visibility = View.VISIBLE
                        }
                    }
                }
                // exceptionOrNull is non-null only on failure, so at most one of the success and
                // error paths runs per result.
                result.exceptionOrNull()?.let { throwable ->
                    val message = (throwable as? AdaptyError)
                        ?.adaptyErrorCode
                        ?.let(AdaptyManager::describeError)
                        ?: placementFragment.getString(R.string.error_load_paywall)
                    placementFragment.startPaywallFlow(message)
                }
            }
            Unit
        }

        // Kind 7 adds one grid cell per photo, keyed by its uri; lazy grids need unique keys, so
        // two photos with the same uri would clash.
        7 -> {
            val gridScope = p1 as LazyGridScope
            val state = arg0 as HiddenLockerUiState
            val photos = state.photos
            val itemCount = photos.size
            gridScope.items(
                count = itemCount,
                key = { "photo-${photos[it].uri}" },
                contentType = { "photo" },
            ) { index ->
                DalteTiaItem(photos[index], arg2 as MutableState<*>, arg1 as MutableState<*>)
            }
            Unit
        }

        // Kind 8 maps progress 0..1 onto the 0.6..0.95 band, with a file estimate of up to 200;
        // progress 0.5 gives 0.775 and 100 files.
        8 -> {
            val progress = p1 as Float
            // The IntRef is written on every call, so the caller keeps the latest file estimate;
            // toInt truncates, so 0.004 gives 0.
            val filesBeforeAdvance = arg0 as Ref.IntRef
            filesBeforeAdvance.element = (progress * 200).toInt()
            val mappedProgress = 0.6f + progress * 0.35f
            val appCount = (arg2 as List<*>).size
            val filesCount = filesBeforeAdvance.element
            (arg1 as CallbackDispatcher).owner.advanceChecking(
                mappedProgress, appCount, filesCount, "Scanning files...",
            )
            Unit
        }

        // Kind 9 builds the per-app list: the header and stats always come first, then either an
        // empty-state icon or a list header plus one row per app.
        9 -> {
            val scope = p1 as LazyListScope
            val onPrivacyClick = arg1 as Function0<Unit>
            val onPerAppStatsUpdate = arg0 as PerAppStatsState
            scope.item { PerAppHeader(onPrivacyClick) }
            scope.item { PerAppStatsSection(onPerAppStatsUpdate) }
            if (onPerAppStatsUpdate.apps.isEmpty()) {
                scope.item { EmptyStateIcon() }
            } else {
                scope.item { ListHeader() }
                val apps = onPerAppStatsUpdate.apps
                val appCount = apps.size
                // Rows are keyed by package name, so each package must appear once in apps.
                scope.items(
                    count = appCount,
                    key = { "app-${apps[it].packageName}" },
                ) { index -> AppTrackerRow(apps[index], arg2 as Context) }
            }
            Unit
        }

        // Kind 10 checks the raw text but submits it trimmed and lowercased; on failure it only
        // sets the error message and never clears an earlier one.
        10 -> {
            if (isValidDomain((arg2 as MutableState<String>).value)) {
                (arg0 as MBooleanCallback)(
                    (arg2 as MutableState<String>).value.trim().lowercase(),
                )
            } else {
                (arg1 as MutableState<String?>).value = "Please enter a valid domain"
            }
            Unit
        }

        // Kind 11 caches a preloaded paywall under the arg0 key; a null configuration saves
        // nothing, and a failure is only logged.
        11 -> {
            @Suppress("UNCHECKED_CAST")
            val result = p1 as Result<AdaptyUI.LocalizedViewConfiguration?>
            result.fold(
                onSuccess = { viewConfig ->
                    if (viewConfig != null) {
                        PaywallCache.savePaywall(arg0 as String, arg1 as AdaptyPaywall, viewConfig, arg2 as List<AdaptyPaywallProduct>?)
                    }
                },
                onFailure = { throwable ->
                    Log.w("AdaptyManager", "Preload view configuration failed for ${arg0 as String}", throwable)
                },
            )
            Unit
        }

        else -> {
            // Every kind outside 0..11 lands here: a key already in keyMap throws before any map
            // is changed.
            val scope = p1 as DisposableEffectScope
            val owner = arg0 as DisposableEffectKeyMap
            val key = arg1
            if (owner.keyMap.containsKey(key)) {
                throw IllegalArgumentException("Key $key was used multiple times ")
            }
            // The key is removed from map and its value recorded in keyMap, and the returned
            // DisposeAction captures the owner, key and value.
            owner.map.remove(key)
            owner.keyMap[key] = arg2
            DisposeAction(owner, key, arg2, 3)
        }
    }
}
