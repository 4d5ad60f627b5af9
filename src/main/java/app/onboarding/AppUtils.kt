/*
 * Three stateless helper objects: one formats text, logs and builds view models, one maps small
 * integer codes and scales numbers, and one builds bundles, billing results and strings. None of
 * them has fields, so calls share no state, but the StringBuilder helpers change the builder they
 * are given and return its whole content.
 */
package app.onboarding

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.adapty.internal.utils.`Logger$log$1`
import com.adapty.utils.AdaptyLogLevel
import com.android.billingclient.api.BillingResult
import java.util.Locale
import kotlin.math.max
import kotlin.reflect.KClass

/** Small shared helpers for formatting, logging, view model creation and string building. */
internal object AppUtils {

    /**
     * Only the first argCount entries of args are passed on; if argCount exceeds args.size the
     * copy is padded with nulls, so a third %s with two args prints null.
     */
    fun formatMessage(
        args: Array<Any?>,
        argCount: Int,
        fmt: String,
        locale: String,
    ): String = String.format(fmt, *args.copyOf(argCount))

    fun logAsync(
        level: AdaptyLogLevel,
        msg: String,
        executor: java.util.concurrent.ExecutorService,
    ) {
        // Returns at once; the Logger$log$1 task runs later on the executor's thread, so log order
        // follows the executor's queue.
        executor.execute(
            `Logger$log$1`(
                level,
                msg,
            ),
        )
    }

    @JvmStatic
    fun logError(
        scope: String,
        name: String?,
        prefix: String,
    ) {
        // No separator is added: scope "Scan: " with a null name logs "Scan: null" under the tag
        // prefix.
        Log.e(prefix, "$scope$name")
    }

    @JvmStatic
    fun appendLongAndString(
        value: Long,
        suffix: String,
        sb: StringBuilder,
    ): String {
        // Appends to the caller's builder, so sb "x=" with 5 and "ms" returns "x=5ms" and sb keeps
        // that text.
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntAndString(
        sb: StringBuilder,
        value: Int,
        suffix: String,
    ): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /**
     * Calls the one-argument create, so extras never reach the factory; createViewModelFor passes
     * them on.
     */
    fun <T : ViewModel> createViewModel(
        factory: ViewModelProvider.Factory,
        type: Class<T>,
        extras: CreationExtras,
    ): T = factory.create(type)

    fun <T : ViewModel> createViewModelFor(
        factory: ViewModelProvider.Factory,
        type: KClass<T>,
        extras: CreationExtras,
    ): T = factory.create(type.java, extras)

    fun onOwnerCreate(owner: LifecycleOwner) { }
    fun onOwnerStart(owner: LifecycleOwner) { }
    fun onOwnerResume(owner: LifecycleOwner) { }
    fun onOwnerPause(owner: LifecycleOwner) { }
    fun onOwnerStop(owner: LifecycleOwner) { }
    fun onOwnerDestroy(owner: LifecycleOwner) { }
}

internal object AppStateParser {

    /**
     * Throws on every call whatever clazz is; the Nothing return type lets callers use it as an
     * expression.
     */
    fun throwUnsupportedCreate(clazz: Class<*>): Nothing =
        throw UnsupportedOperationException(
            "`Factory.create(String, CreationExtras)` is not implemented. " +
            "You may need to override the method and provide a custom implementation. " +
            "Note that using `Factory.create(String)` is not supported and considered " +
            "an error."
        )

    /**
     * Codes 0 to 4 shift up by one to 1 to 5; anything else, such as -1 or 5, becomes 0, and the
     * two functions below map the same way.
     */
    fun remapConstraintCode(target: Int): Int = when (target) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }

    fun remapStatusCode(target: Int): Int = when (target) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }

    fun remapFeatureCode(target: Int): Int = when (target) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }

    /**
     * Statuses 1 and 2 are not settled, 3 and 4 are; any other value, including 0, throws
     * NullPointerException.
     */
    fun purchaseIsSettled(status: Int): Boolean = when (status) {
        1, 2 -> false
        3, 4 -> true
        else -> throw NullPointerException()
    }

    fun scaleWithFloor(
        value: Int,
        numerator: Int,
        divisor: Int,
        extra: Int,
        floor: Int,
    ): Int {
        // Integer division truncates after multiplying: value 7, numerator 3, divisor 2, extra 1
        // gives 21 / 2 + 1 = 11, then 12 if floor is 12. A zero divisor throws ArithmeticException
        // and a large product wraps around Int.
        val scaled = value * numerator / divisor + extra
        return max(scaled, floor)
    }
}

internal object AppStringFactory {

    fun createStringBundle(key: String, value: String): android.os.Bundle =
        android.os.Bundle().apply { putString(key, value) }

    fun buildBillingResult(
        code: Int,
        message: String,
    ): BillingResult = BillingResult.newBuilder()
        .setResponseCode(code)
        .setDebugMessage(message)
        .build()

    fun concatWithInt(
        middle: Int,
        prefix: String,
        suffix: String,
    ): String = prefix + middle + suffix

    fun concatObject(
        obj: Any?,
        prefix: String,
    ): String = prefix + obj

    fun concatFragment(
        prefix: String,
        obj: androidx.fragment.app.Fragment?,
        suffix: String,
    ): String = prefix + obj + suffix

    fun appendStringAndChar(
        sb: StringBuilder,
        text: String,
        suffix: Char,
    ): String {
        sb.append(text)
        sb.append(suffix)
        return sb.toString()
    }

    fun toLowerWithLocale(
        checkedLocale: Locale,
        checkedName: String,
        s: String,
        locale: Locale,
        resultName: String,
    ): String = s.lowercase(locale)
}
