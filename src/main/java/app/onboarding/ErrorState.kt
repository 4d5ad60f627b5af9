/*
 * Placement state for a failed paywall load, with a default message and an optional Adapty error
 * code.
 */
package app.onboarding

import com.adapty.errors.AdaptyErrorCode

internal data class ErrorState(
    val message: String = "Paywall configuration missing. Please contact support.",
    val errorCode: AdaptyErrorCode? = null,
) : PlacementState() {
    override fun toString(): String = "Error(message=$message, errorCode=$errorCode)"
}
