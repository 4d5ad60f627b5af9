/*
 * Renders one of several card, row or menu pieces chosen by an integer kind, acting as a
 * three-argument function that a Compose host calls with a receiver, the current Composer and a
 * changed-flags integer. The three untyped fields state, callback and extra hold whatever the
 * selected branch needs, and each branch casts them to its own types while composing, so kind and
 * values must be paired correctly when the object is built. invoke forwards to a stored composable
 * lambda that calls Content, which dispatches on kind; kind 7 hands off to drawProtectedCard. The
 * secondary constructors only reorder arguments or fix the kind before the primary constructor
 * stores them.
 */
package app.dorvitor.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import app.dorvitor.actions.ConfirmActions
import app.dorvitor.controls.RevealButton
import app.dorvitor.details.AppBlockDetails
import app.home.HomeScreenState
import app.dorvitor.list.ListHeader
import app.dorvitor.list.ListUiState
import app.dorvitor.menu.MenuContents
import app.dorvitor.scan.LastScanInfo
import app.dorvitor.ui.theme.AppColors
import app.icons.AppIcons2
import app.icons.BiometricIconsKt
import app.icons.ChevronIcons
import app.icons.VectorIcons
import app.icons.extra.ExpandIcons
import app.vpn.support.AppBlockStats
import app.vpn.support.BlocklistState
import app.vpn.support.NetworkQualityState
import app.vpn.support.TrackingProtectionState
import app.vpn.ui.BlocklistCard
import app.vpn.ui.DomainListHeader
import app.vpn.ui.ProtectionSummary
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The meaning of state, callback and extra depends wholly on kind; for example kind 0 reads state
 * as MarkerInfo, callback as the main button action and extra as the icon button action. A value
 * of the wrong type is not caught here and surfaces as a ClassCastException during composition.
 */
class StatsCardLambda(
    val kind: Int,
    val state: Any?,
    val callback: Any?,
    val extra: Any?,
) : (Any?, Any?, Any?) -> Any {

    /**
     * Same fields as the primary constructor with kind moved last; the values are stored unchanged
     * in their named slots.
     */
    constructor(state: Any?, callback: Any?, extra: Any?, kind: Int)
            : this(kind, state, callback, extra)

    /**
     * The two middle arguments are swapped on the way in: the onClick lambda is stored as
     * callback, and the argument named callback is stored as extra.
     */
    constructor(state: Any?, callback: Any?, onClick: () -> Unit, kind: Int)
            : this(kind, state, onClick, callback)

    /**
     * Builds the kind 3 dropdown pair: store becomes the expanded flag that both menu items reset,
     * onClick backs the first item and onToggle backs the second.
     */
    constructor(onClick: () -> Unit, onToggle: () -> Unit, store: MutableState<Boolean>)
            : this(kind = 3, state = store, callback = onClick, extra = onToggle)

    // Composable body; at runtime it is a (receiver, Composer, changed) function.
    private val content: @Composable (Any?) -> Unit = { _ -> Content() }

    /**
     * p2 must be the active Composer and p3 the changed-flags Int; any other types throw
     * ClassCastException before anything is drawn. p1 is passed through to the lambda, which
     * ignores it.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Composer, Int) -> Unit).invoke(p1, p2 as Composer, p3 as Int)
        // The function type promises Any, so Unit is returned explicitly.
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // Each branch reads only the fields it needs, so one class serves many call sites; any
        // kind not listed here falls through to the generic icon, title and status row at the end.
        when (kind) {
            0 -> {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    // Location card: state supplies device name, location type, coordinates and
                    // the last-seen time.
                    val info = state as MarkerInfo
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = info.deviceName,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // extra is the header icon button action, separate from callback, which
                        // drives the full-width button at the bottom of the card.
                        IconButton(onClick = extra as () -> Unit, content = CardContents.iconButtonContent)
                    }
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = info.locationType,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Latitude and longitude are turned into strings with their default toString
                    // form and passed as the two format arguments of the string resource.
                    Text(
                        text = stringResource(2132017890, info.latitude.toString(), info.longitude.toString()),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(Modifier.height(8.dp))
                    // A new formatter is built on every recomposition and uses the device's
                    // default locale. lastSeen is read as epoch milliseconds, so for example 0 is
                    // shown as the epoch instant in the local time zone.
                    val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault())
                    Text(
                        text = stringResource(2132017889, formatter.format(Date(info.lastSeen))),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(Modifier.height(16.dp))
                    // callback is the main action for this card; the button content and colours
                    // come from shared definitions rather than from the card's own data.
                    Button(
                        onClick = callback as () -> Unit,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
                        content = CardContents.buttonContent,
                    )
                }
            }
            // Here callback must be a Context and extra a String consumer; the four monitoring and
            // scan values are read from the home screen state in the order LastScanInfo takes
            // them.
            1 -> {
                val home = state as HomeScreenState
                LastScanInfo(
                    home.isMonitoring,
                    home.lastScanBreakdown,
                    home.lastScanTimestamp,
                    home.nearbyCount,
                    callback as Context,
                    extra as (String) -> Unit,
                )
            }
            // Only the list's size is used, not its items; selection mode comes from extra and
            // callback is the header action.
            2 -> {
                val items = state as List<Any>
                ListHeader(items.size, (extra as ListUiState).selectionMode, callback as () -> Unit)
            }
            // Both items are emitted in one composition, so they sit together inside whatever menu
            // scope the caller provides.
            3 -> {
                val expanded = state as MutableState<Boolean>
                val onClick = callback as () -> Unit
                val onToggle = extra as () -> Unit
                // Setting expanded to false before calling the handler closes the menu first, so
                // the menu is already dismissed even if the handler navigates away or opens
                // another dialog.
                DropdownMenuItem(
                    text = MenuContents.firstItemLabel,
                    onClick = {
                        expanded.value = false
                        onClick()
                    },
                )
                DropdownMenuItem(
                    text = MenuContents.secondItemLabel,
                    onClick = {
                        expanded.value = false
                        onToggle()
                    },
                )
            }
            // Label row with a two-step confirmation: extra is the shared expanded flag that both
            // the reveal button and the confirm actions read and change.
            4 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val label = state as String
                    val expanded = extra as MutableState<Boolean>
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(Modifier.size(8.dp).background(AppColors.Accent, CircleShape))
                        Text(
                            text = label,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = Color.White,
                                fontWeight = FontWeight.Medium,
                            ),
                        )
                    }
                    // Shown only while collapsed; RevealButton receives the same MutableState, so
                    // switching it to true swaps this out for the confirm actions below.
                    AnimatedVisibility(
                        visible = !expanded.value,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        RevealButton(expanded)
                    }
                    // Shown only while expanded; callback is the confirmed action, and
                    // ConfirmActions also gets the flag so it can collapse back. During the fade
                    // both pieces can briefly overlap.
                    AnimatedVisibility(
                        visible = expanded.value,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        ConfirmActions(callback as () -> Unit, expanded)
                    }
                }
            }
            // Per-app block statistics: callback carries the stats, state an optional app icon,
            // extra the expanded flag for the detail section.
            5 -> {
                val stats = callback as AppBlockStats
                val icon = state as Drawable?
                val expanded = extra as MutableState<Boolean>
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(44.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(AppColors.IconBackground),
                                contentAlignment = Alignment.Center,
                            ) {
                                // A null drawable falls back to a generic vector icon tinted with
                                // the secondary text colour.
                                if (icon != null) {
                                    // The drawable is rasterised to 96 by 96 pixels on every
                                    // recomposition, then drawn scaled into a 36dp box.
                                    val bitmap: Bitmap = icon.toBitmap(96, 96)
                                    Image(
                                        bitmap = bitmap.asImageBitmap(),
                                        contentDescription = stats.appName,
                                        modifier = Modifier.size(36.dp),
                                    )
                                } else {
                                    Icon(
                                        imageVector = AppIcons2.getAppIcon(),
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp),
                                        tint = AppColors.TextSecondary,
                                    )
                                }
                            }
                            Column(Modifier.weight(1f)) {
                                Text(
                                    text = stats.appName,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyLarge.copy(
                                        color = Color.White,
                                        fontWeight = FontWeight.Medium,
                                    ),
                                )
                                // lastBlockedAt is read as epoch milliseconds; a null value shows
                                // the fallback text, otherwise the text reads "Last: " plus month,
                                // day and a 12-hour time.
                                val lastText = stats.lastBlockedAt?.let {
                                    "Last: " + DateFormat.format("MMM d, h:mm a", Date(it))
                                } ?: "No recent blocks"
                                Text(
                                    text = lastText,
                                    color = AppColors.TextSecondary,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(horizontalAlignment = Alignment.End) {
                                // The integer formatter follows the default locale's grouping, so
                                // 12345 becomes "12,345" in a US locale.
                                Text(
                                    text = NumberFormat.getIntegerInstance().format(stats.blockedCount),
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        color = AppColors.Primary,
                                        fontWeight = FontWeight.Bold,
                                    ),
                                )
                                Text(
                                    text = "blocked",
                                    color = AppColors.TextSecondary,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                            // The arrow only reflects the expanded flag; nothing in this branch
                            // changes the flag, so the caller must toggle it.
                            Icon(
                                imageVector = if (expanded.value) ExpandIcons.getExpandLess() else VectorIcons.getExpandMore(),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = AppColors.IconMuted,
                            )
                        }
                    }
                    // Details for the same stats object animate in and out as the flag changes.
                    AnimatedVisibility(
                        visible = expanded.value,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        AppBlockDetails(stats)
                    }
                }
            }
            // Tracking protection summary: callback receives a Boolean, and extra is the flag that
            // the open action sets.
            6 -> {
                val sheetState = extra as MutableState<Boolean>
                // remember with no keys keeps one lambda instance across recompositions, so
                // ProtectionSummary sees a stable parameter; it captures the sheetState read on
                // the first composition.
                val onOpen = remember { { sheetState.value = true } }
                ProtectionSummary(state as TrackingProtectionState, onOpen, callback as (Boolean) -> Unit)
                Spacer(Modifier.height(20.dp))
            }
            // Kept in its own method; it reads the same three fields under the types it expects.
            7 -> drawProtectedCard()
            // state supplies the domains, extra the online status, and callback is the card's
            // action; a 20dp spacer follows, as in the kind 6 branch.
            8 -> {
                BlocklistCard(
                    (state as BlocklistState).domains,
                    (extra as NetworkQualityState).isOnline,
                    callback as () -> Unit,
                )
                Spacer(Modifier.height(20.dp))
            }
            else -> {
                // Default row for any other kind: state is the icon, callback the title text and
                // extra the status text, with a trailing chevron.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .background(AppColors.Accent.copy(alpha = 0.12f), RoundedCornerShape(10.dp)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The vector is drawn at 20dp inside a 40dp box whose background is
                            // the accent colour at 12% alpha.
                            Icon(
                                imageVector = state as ImageVector,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = AppColors.Primary,
                            )
                        }
                        Column {
                            // Here callback and extra are plain Strings, not functions, unlike the
                            // other branches.
                            val title = callback as String
                            val status = extra as String
                            Text(
                                text = title,
                                style = MaterialTheme.typography.bodyLarge.copy(
                                    color = Color.White,
                                    fontWeight = FontWeight.Medium,
                                ),
                            )
                            Text(
                                text = status,
                                color = AppColors.TextSecondary,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    Icon(
                        imageVector = ChevronIcons.getChevronRight(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.IconMuted,
                    )
                }
            }
        }
    }

    /**
     * Used by kind 7: state must be a TrackingProtectionState, callback a no-argument action and
     * extra a Boolean consumer, the same shape the kind 6 branch uses for ProtectionSummary.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun drawProtectedCard() {
        Column(modifier = Modifier.padding(20.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(AppColors.Accent.copy(alpha = 0.15f), RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = BiometricIconsKt.getShieldIcon(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = AppColors.Primary,
                        )
                    }
                    Text(
                        text = "Protected From",
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The headline count comes from blockedCount, formatted with locale grouping
                    // as in the per-app row.
                    val protection = state as TrackingProtectionState
                    Text(
                        text = NumberFormat.getIntegerInstance().format(protection.blockedCount),
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color = AppColors.Primary,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    Text(
                        text = "tracking sites",
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            Text(
                text = "Ads, trackers, malware domains, and data collectors from reaching your apps",
                color = AppColors.TextMuted,
                lineHeight = 18.sp,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(16.dp))
            // The protection state is cast again here and passed along with both handlers, so the
            // header below the description works from the same data as the count above.
            DomainListHeader(
                state as TrackingProtectionState,
                callback as () -> Unit,
                extra as (Boolean) -> Unit,
            )
        }
    }
}
