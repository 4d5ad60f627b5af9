/*
 * Forwards the flag to AdaptyManager.refreshSubscriptionState, always passing false second.
 */
package app.cancelflow

import app.attribution.AdaptyManager

internal suspend fun applyBooleanSettingCoroutine(enabled: Boolean) {
    AdaptyManager.refreshSubscriptionState(enabled, false)
}
