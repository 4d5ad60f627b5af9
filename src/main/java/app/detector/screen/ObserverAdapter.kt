/*
 * Wraps one of four callback types as a LiveData Observer, recording in kind which constructor was
 * used so that onChanged can cast the stored function back to that type and invoke it with each
 * new value.
 */
package app.detector.screen

import androidx.lifecycle.Observer
import app.callback.BooleanCallback
import animation.DispatchLambda
import app.onboarding.OnboardingPaywallCallback
import app.onboarding.Step4ItemCallback
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T> private constructor(
    private val kind: Int,
    private val function: BooleanCallback
) : Observer<T>, FunctionAdapter {

    constructor(function: BooleanCallback) : this(0, function)

    constructor(function: DispatchLambda) : this(1, function)

    constructor(function: OnboardingPaywallCallback) : this(2, function)

    constructor(function: Step4ItemCallback) : this(3, function)

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter wrapping the same function counts as equal,
        // and hashCode uses the same function, so adding or removing the same callback twice finds
        // one observer.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: T) {
        // Only the constructors set kind, to 0 through 3, so the else branch handles kind 3.
        when (kind) {
            0 -> function.invoke(value)
            1 -> (function as DispatchLambda).invoke(value)
            2 -> (function as OnboardingPaywallCallback).invoke(value)
            else -> (function as Step4ItemCallback).invoke(value)
        }
    }
}
