/*
 * Builds the composable content lambdas that larger screens slot into buttons, lazy list items and
 * animated-visibility blocks. Each factory captures its argument and returns a lambda typed with
 * the receiver its host expects: RowScope for button bodies, LazyItemScope for list items and
 * AnimatedVisibilityScope for animated panels. Calling a factory draws nothing; the captured state
 * is read only when the host runs the lambda during composition, so it shows the values passed
 * when the factory was called. The factories share no state, and two of them are non-UI adapters
 * that shape handlers into a (cause, value, CoroutineContext) form.
 */
package app.support

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alerts.AlertPanel
import app.alerts.AlertState
import app.blocking.ActivityState
import app.blocking.BlockingStats
import app.blocking.FilterState
import app.blocking.ListsState
import app.blocking.SummaryState
import app.blocking.ui.ActivityHeader
import app.blocking.ui.BlockedDomainRow
import app.blocking.ui.FilterSection
import app.blocking.ui.ListsHeader
import app.blocking.ui.SummaryHeader
import app.icons.ArrowIcon
import app.icons.HeaderIcon
import app.icons.InfoIcon
import app.icons.PowerIcon
import app.network.ConnectionDetails
import app.network.NetworkStatus
import app.network.ui.ConnectionList
import app.network.ui.NetworkStatusCard
import app.overview.OverviewHeader
import app.overview.OverviewState
import app.protection.ProtectionState
import app.rules.RulesState
import app.theme.Accent
import app.theme.AccentIcon
import app.theme.ActiveAccent
import app.theme.CardBackground
import app.theme.CardBackgroundAlt
import app.theme.CardBorder
import app.theme.HighlightIcon
import app.theme.InactiveAccent
import app.theme.MutedText
import app.theme.PrimaryText
import app.theme.SecondaryText
import kotlin.coroutines.CoroutineContext

/**
 * Draws a quick action as a rounded tile. Clip comes before background so the gradient stays
 * inside the 16 dp corners, the border reuses the same shape so its outline matches the fill, and
 * padding comes last so the content sits 14 dp inside the border.
 */
internal fun quickActionButtonContent(action: QuickAction): @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    listOf(CardBackground.copy(alpha = 0.9f), CardBackgroundAlt.copy(alpha = 0.6f))
                )
            )
            .border(1.dp, CardBorder.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
            .padding(14.dp)
    ) {
        // Puts the icon badge above the label with 8 dp between them.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(Accent.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                    .border(1.dp, Accent.copy(alpha = 0.2f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The icon has no content description because the label below it already names the
                // action, so accessibility services skip the icon.
                Icon(
                    imageVector = action.icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AccentIcon
                )
            }
            // The label is capped at two lines, which at a 16 sp line height is at most 32 sp of
            // text height, so long labels are cut off rather than making the tile taller.
            Text(
                text = action.label,
                color = PrimaryText,
                fontSize = 12.sp,
                fontWeight = d1.k_2.F,
                lineHeight = 16.sp,
                maxLines = 2
            )
        }
    }
}

/**
 * Only the item count and the summary reach the header, not the items themselves.
 */
internal fun overviewHeaderItem(state: OverviewState): @Composable LazyItemScope.() -> Unit = {
    OverviewHeader(state.items.size, state.summary)
}

internal fun networkStatusItem(status: NetworkStatus): @Composable LazyItemScope.() -> Unit = {
    NetworkStatusCard(status)
}

/**
 * Only the connections list from the details is forwarded.
 */
internal fun connectionListItem(details: ConnectionDetails): @Composable LazyItemScope.() -> Unit = {
    ConnectionList(details.connections)
}

/** Adapts a one-argument cancellation handler to the three-argument form. */
internal fun legacyCancellationHandler(handler: (Throwable) -> Unit): (Throwable, Any?, CoroutineContext) -> Unit =
    { cause, _, _ -> handler(cause) }

/**
 * The panel appears and disappears with the host's animated visibility block because this lambda
 * runs inside that scope.
 */
internal fun alertPanelContent(state: AlertState): @Composable AnimatedVisibilityScope.() -> Unit = {
    AlertPanel(state.title, state.alerts, null)
}

/**
 * Lays out a header row with the icon before the text and 8 dp between them.
 */
internal fun rulesHeaderItem(state: RulesState): @Composable LazyItemScope.() -> Unit = {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = HeaderIcon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = HighlightIcon
        )
        // The rule count is passed as a format argument to the string resource, so three rules
        // format the resource with 3.
        Text(
            text = stringResource(2132018460, state.rules.size),
            color = w0.u_2.d,
            fontSize = 16.sp,
            fontWeight = d1.k_2.F
        )
    }
}

/**
 * The gradient depends on isActive: an active state runs from ActiveAccent to Accent, and an
 * inactive one from CardBorder to InactiveAccent. The border stays ActiveAccent at 25 percent
 * alpha in both cases.
 */
internal fun protectionButtonContent(state: ProtectionState): @Composable RowScope.() -> Unit = {
    val colors = if (state.isActive) {
        listOf(ActiveAccent, Accent)
    } else {
        listOf(CardBorder, InactiveAccent)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(colors), RoundedCornerShape(16.dp))
            .border(1.dp, ActiveAccent.copy(alpha = 0.25f), RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Places the power icon, the label and the arrow in one row, 10 dp apart, and the
        // enclosing Box centers the row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Icon(
                imageVector = PowerIcon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = w0.u_2.d
            )
            // The label comes from a fixed resource that does not depend on isActive, so only the
            // gradient shows the current state.
            Text(
                text = stringResource(2132018945),
                color = w0.u_2.d,
                fontSize = 15.sp,
                fontWeight = d1.k_2.G,
                letterSpacing = 0.4.sp
            )
            Icon(
                imageVector = ArrowIcon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = w0.u_2.d
            )
        }
    }
}

internal fun textButtonLabel(label: String): @Composable RowScope.() -> Unit = {
    Text(text = label, color = SecondaryText, fontSize = 14.sp)
}

/** Releases the permit when a waiting acquirer is cancelled. */
internal fun releaseOnCancellation(semaphore: Zb.h_2): (Throwable, Unit, CoroutineContext) -> Unit =
    { _, _, _ -> semaphore.c() }

/**
 * The 24 dp spacer sits inside the same lazy item as the header, so the gap scrolls together with
 * it.
 */
internal fun summaryHeaderItem(state: SummaryState): @Composable LazyItemScope.() -> Unit = {
    SummaryHeader(state.count, state.primaryValue, state.secondaryValue, state.entries.size)
    Spacer(Modifier.height(24.dp))
}

/**
 * Shows either a list of top blocked domains or an informational fallback, inside a
 * half-transparent card with 16 dp padding.
 */
internal fun topDomainsPanel(stats: BlockingStats): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CardBackground.copy(alpha = 0.5f))
            .padding(16.dp)
    ) {
        // The list is read once, so the emptiness check and the loop use the same value.
        val domains = stats.topDomains
        // An empty list shows the info row instead of the heading, so the heading never appears
        // without rows under it.
        if (domains.isNotEmpty()) {
            Text(
                text = "Top Blocked Domains",
                style = MaterialTheme.typography.n.copy(color = SecondaryText, fontWeight = d1.k_2.F)
            )
            Spacer(Modifier.height(12.dp))
            // Renders at most five rows. A shorter list renders all of its entries, so three
            // domains give three rows.
            for (domain in domains.take(5)) {
                BlockedDomainRow(domain)
            }
        } else {
            // The fallback pairs a muted info icon with muted text, 8 dp apart.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                    imageVector = InfoIcon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MutedText
                )
                Text(
                    text = "Domain details not available",
                    color = MutedText,
                    style = MaterialTheme.typography.l
                )
            }
        }
    }
}

/**
 * Shows the period and the number of events, followed by a 24 dp gap inside the same item.
 */
internal fun activityHeaderItem(state: ActivityState): @Composable LazyItemScope.() -> Unit = {
    ActivityHeader(state.period, state.events.size)
    Spacer(Modifier.height(24.dp))
}

/**
 * The whole filter state goes to FilterSection, followed by a 12 dp gap.
 */
internal fun filterSectionItem(state: FilterState): @Composable LazyItemScope.() -> Unit = {
    FilterSection(state)
    Spacer(Modifier.height(12.dp))
}

/**
 * Wraps any content in a full-width, half-transparent panel with 20 dp padding, so callers can
 * supply their own body.
 */
internal fun overlayPanel(content: @Composable () -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CardBackgroundAlt.copy(alpha = 0.5f))
            .padding(20.dp)
    ) {
        // The caller's content runs inside the padded Box, so it gets the panel's background and
        // insets.
        content()
    }
}

/**
 * ListsHeader receives state.second as its first argument, then state.first, then state.third.
 * Keep this order when changing either side.
 */
internal fun listsHeaderItem(state: ListsState): @Composable LazyItemScope.() -> Unit = {
    ListsHeader(state.second, state.first, state.third)
    Spacer(Modifier.height(16.dp))
}
