/*
 * Renders a paywall from a LocalPaywallFallbackUiState and builds the plan cards that state holds.
 * The composable only reads the state and reports taps through its callbacks: tapping a card
 * passes that card's product id to onPlanSelected, the button calls onCtaTap and the top link
 * calls onDismiss. The caller owns the state, so a new selection or button label appears only once
 * it hands in an updated model. planCard derives a card's title from its product id.
 */
package paywall

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding.LocalPaywallFallbackUiState
import app.onboarding.LocalPaywallPlanCard
import com.valrivio.dorvitor.detector.R
import java.util.Locale

/**
 * The paywall drawn on the device when no paywall view is shown: headline, the plans (the
 * selected one outlined), the checkout button and a close link. Draws nothing while
 * [model] is not visible.
 */
@Composable
fun PaywallFallbackScreen(
    model: LocalPaywallFallbackUiState,
    onPlanSelected: (String) -> Unit,
    onCtaTap: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning here emits no layout at all, so a hidden paywall takes up no space.
    if (!model.isVisible) return
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Placed first and aligned to the end, so in a left-to-right layout the close link sits at
        // the top right.
        TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
            Text(stringResource(R.string.paywall_not_now))
        }
        Text(model.headline, style = MaterialTheme.typography.headlineSmall)
        // A blank subheadline adds no Text, which would otherwise still add a 12 dp spacing gap.
        if (model.subheadline.isNotBlank()) Text(model.subheadline)
        // Only LocalPaywallPlanCard entries of plans are drawn, and any other kind of entry is
        // skipped.
        model.plans.filterIsInstance<LocalPaywallPlanCard>().forEach { plan ->
            val selected = plan.productId == model.selectedProductId
            // The selected card gets a 2 dp border in the primary colour, the others a 1 dp
            // outline-coloured one. Selection compares product ids, so if no id matches, no card
            // is highlighted.
            OutlinedCard(
                modifier = Modifier.fillMaxWidth().clickable { onPlanSelected(plan.productId) },
                border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline),
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    Column {
                        Text(plan.title)
                        plan.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        Text(plan.priceText)
                        plan.billingDescription?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        }
        // While a purchase runs or checkout is queued, the button is disabled and a tap does not
        // reach onCtaTap.
        val busy = model.isPurchaseInProgress || model.isCheckoutQueued
        Button(onClick = onCtaTap, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            Text(
                stringResource(
                    when {
                        // When both flags are set, the in-progress label takes precedence over the
                        // queued one.
                        model.isPurchaseInProgress -> R.string.paywall_fallback_processing
                        model.isCheckoutQueued -> R.string.paywall_fallback_queued
                        else -> R.string.paywall_fallback_cta
                    }
                )
            )
        }
    }
}

/** A plan card for [productId]: its title is the plan's kind read from the product id. */
fun planCard(productId: String, priceText: String, billingDescription: String?): LocalPaywallPlanCard {
    // The kinds are checked in the order weekly, annual, lifetime, and the first one contained in
    // the id wins. Otherwise the text after the last dot is used, or the whole id if it has no
    // dot. For example, an id containing annual_v2 gives annual, while pro.month_plan gives
    // month_plan.
    val kind = listOf("weekly", "annual", "lifetime").firstOrNull { productId.contains(it) }
        ?: productId.substringAfterLast('.')
    // Underscores become spaces and only the first letter is capitalised, so month_plan becomes
    // Month plan.
    val title = kind.replace('_', ' ').replaceFirstChar { it.titlecase(Locale.US) }
    return LocalPaywallPlanCard(productId, title, null, priceText, billingDescription, null)
}
