/*
 * Bundles several single-method callback interfaces into one class, and the constructor value kind
 * decides what each method does. Each method that branches reads kind on its own and falls back to
 * a default branch for any value it does not list. One instance therefore answers every interface,
 * but its result is specific only in the method that lists its kind. kind is fixed at construction
 * and the class keeps no other state.
 */
package app.di

import android.content.Context
import android.util.Log
import android.view.View
import callbacks.IntCondition
import colorspace.DoubleOperator
import colorspace.TransferCurves
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.common.basesdk.base.PrivacyActivity
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.ComponentFactory
import deferred.DeferredHandler
import deferred.ValueProvider
import events.EventData
import events.EventReceiver
import events.ListenerCall
import executors.UiExecutor
import java.util.concurrent.ScheduledExecutorService
import registry.PreferenceWriter
import tasks.FailureListener
import version.VersionExtractor
import view.InsetsListener
import view.WindowInsetsState

class MultiCallback(val kind: Int) : IntCondition, PurchasesUpdatedListener, ComponentFactory,
    ListenerCall, InsetsListener, DeferredHandler, FailureListener, FeatureManager.Callback, VersionExtractor,
    DoubleOperator {

    override fun test(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false
    }

    /**
     * Kind 2 builds a component from the container, and kinds 11 to 13 each return one executor
     * held by ExecutorsRegistrar. Every other kind returns the shared UiExecutor.INSTANCE,
     * including kinds meant for other methods here. The casts throw ClassCastException if the
     * stored object is not a ScheduledExecutorService.
     */
    override fun create(container: PreferenceWriter): Any? {
        when (kind) {
            2 -> return AbtRegistrar.a(container)
            11 -> return ExecutorsRegistrar.a_2.get() as ScheduledExecutorService
            12 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            13 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> return UiExecutor.INSTANCE
        }
    }

    /**
     * Kinds 3 to 6 map in order to onStart, onUpdate, onComplete and onReset, and any other kind
     * calls onRelease. Only the first three pass the bundle on, so it is ignored for kind 6 and
     * the default.
     */
    override fun dispatch(`interface`: EventReceiver, bundle: EventData) {
        when (kind) {
            3 -> `interface`.onStart(bundle)
            4 -> `interface`.onUpdate(bundle)
            5 -> `interface`.onComplete(bundle)
            6 -> `interface`.onReset()
            else -> `interface`.onRelease()
        }
    }

    override fun handle(provider: ValueProvider) {
    }

    /**
     * Asks the package manager which package installed this app. When none is recorded the lookup
     * gives null, FirebaseCommonRegistrar.a is not called, and the method returns an empty string.
     */
    override fun extract(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return installerPackageName?.let { FirebaseCommonRegistrar.a(it) } ?: ""
    }

    /**
     * Both sRGB branches take the magnitude, apply the curve to it and restore the sign with
     * copySign, so negative inputs mirror positive ones. For d = -0.02 with kind 21, abs is 0.02,
     * which is below 0.04045, so the linear segment gives about 0.001548, returned as -0.001548.
     * Kinds 22 to 25 delegate to TransferCurves with fixed curve objects, and any other kind
     * returns d unchanged.
     */
    override fun transform(d: Double): Double {
        when (kind) {
            // Linear value to sRGB-encoded value
            20 -> {
                val abs = Math.abs(d)
                val sign = if (abs >= 0.0031308049535603718) {
                    (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                } else {
                    abs / 0.07739938080495357
                }
                return Math.copySign(sign, d)
            }

            // sRGB-encoded value to linear value
            21 -> {
                val abs = Math.abs(d)
                val sign = if (abs >= 0.04045) {
                    Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                } else {
                    0.07739938080495357 * abs
                }
                return Math.copySign(sign, d)
            }

            22 -> return TransferCurves.encode(TransferCurves.standard, d)
            23 -> return TransferCurves.decode(TransferCurves.standard, d)
            24 -> return TransferCurves.encodeExtended(TransferCurves.extended, d)
            25 -> return TransferCurves.decodeExtended(TransferCurves.extended, d)
            else -> return d
        }
    }

    /**
     * The exception is only logged under the FirebaseCrashlytics tag and is not rethrown.
     */
    override fun onFailure(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

    /**
     * Kinds 16 and 17 each select one InstrumentManager call, and every other kind goes to the
     * third. The flag is passed through unchanged.
     */
    override fun onCompleted(z: Boolean) {
        when (kind) {
            16 -> InstrumentManager.b(z)
            17 -> InstrumentManager.a(z)
            else -> InstrumentManager.c(z)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
    }

    /**
     * Padding comes from the insets that ignore visibility, so it does not change when those
     * insets are shown or hidden. The same insets object is returned as received, not a consumed
     * copy.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val bitmap = PrivacyActivity.state
        val insetsIgnoringVisibility = insets.impl.getInsetsIgnoringVisibility(519)
        view.setPadding(
            insetsIgnoringVisibility.left,
            insetsIgnoringVisibility.top,
            insetsIgnoringVisibility.right,
            insetsIgnoringVisibility.bottom,
        )
        return insets
    }
}
