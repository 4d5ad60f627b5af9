/*
 * Implements one three-argument composable callback whose constructor `index` picks one of thirty
 * UI fragments for the blocking screens: gradient buttons, bare button labels, lazy-list headers
 * and spacers, and informational cards. `invoke` casts only its first argument to the receiver
 * scope that fragment needs (`RowScope`, `LazyItemScope` or `ColumnScope`), and `p2` and `p3` are
 * never read. The only state is the immutable `index`, so the same instance draws the same
 * fragment on every recomposition. Colors are read from `ThemeColors` at composition time, and
 * text comes either from string resources or from inline literals.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.AdIcons
import app.icons.AppIcons2
import app.icons.BiometricIconsKt
import app.icons.EmptyStateIcons
import app.icons.ImageSamples
import app.icons.InfoIcons
import app.icons.SpeedIcons
import app.icons.StatusIcons
import app.theme.ThemeColors
import app.ui.ComposeLambda3
import app.vpn.ui.FeatureItem
import app.vpn.ui.HeaderCard
import app.vpn.ui.InfoLine
import app.vpn.ui.ShieldIcon
import app.vpn.ui.WarningIcon

/**
 * Composable content blocks for buttons, list items and cards; [index] selects which block is rendered.
 */
internal class BlockingScreenContent(val index: Int) : ComposeLambda3 {
    /**
     * Dispatches on `index` to a private extension composable. The caller must pass a `p1` of the
     * scope type listed for that index, because `as` throws `ClassCastException` during
     * composition on a mismatch or on null.
     */
    @Composable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Indices 0–9, 11–15, 19, 20, 22 and 23 expect a `RowScope`. Indices 10, 16, 17, 24, 25,
        // 27 and 28 expect a `LazyItemScope`. Indices 18, 21, 26 and every unlisted value expect a
        // `ColumnScope`.
        when (index) {
            0 -> (p1 as RowScope).renderContinueButton()
            1 -> (p1 as RowScope).renderLearnMoreButton()
            2 -> (p1 as RowScope).renderHowItWorksButton()
            3 -> (p1 as RowScope).renderSeeHowItWorksButton()
            4 -> (p1 as RowScope).renderSeeHowItWorksLinkButton()
            5 -> (p1 as RowScope).renderTurnOnBlockingButton()
            6 -> (p1 as RowScope).renderSkipButton()
            7 -> (p1 as RowScope).renderPrivacyPolicyButton()
            8 -> (p1 as RowScope).renderGotItButton()
            9 -> (p1 as RowScope).renderOutlinedButton()
            // Index 10 is the first lazy-list entry: it emits only a 24dp vertical gap.
            10 -> (p1 as LazyItemScope).renderLazyTopSpacer()
            11 -> (p1 as RowScope).renderDoneButton()
            12 -> (p1 as RowScope).renderNotNowButton()
            13 -> (p1 as RowScope).renderMaybeLaterButton()
            14 -> (p1 as RowScope).renderNoThanksButton()
            15 -> (p1 as RowScope).renderPrimaryTextButton()
            16 -> (p1 as LazyItemScope).renderCustomDomainsSection()
            17 -> (p1 as LazyItemScope).renderSectionGap()
            // Index 18 needs a `ColumnScope`, but the card it draws builds its own `Row` and uses
            // no column-specific modifiers.
            18 -> (p1 as ColumnScope).renderCustomDomainsCard()
            19 -> (p1 as RowScope).renderCancelButton()
            20 -> (p1 as RowScope).renderRemoveButton()
            21 -> (p1 as ColumnScope).renderHowBlockingWorksCard()
            22 -> (p1 as RowScope).renderAddDomainButton()
            23 -> (p1 as RowScope).renderDismissButton()
            24 -> (p1 as LazyItemScope).renderListSpacer()
            25 -> (p1 as LazyItemScope).renderBlockedAppsHeader()
            26 -> (p1 as ColumnScope).renderEmptyStateCard()
            27 -> (p1 as LazyItemScope).renderTrailingSpacer()
            // Index 28 is the last numbered branch. Any other value, for example 29 or -1, reaches
            // the `else` branch and renders the protection section.
            28 -> (p1 as LazyItemScope).renderLeadingSpacer()
            else -> (p1 as ColumnScope).renderProtectionSection()
        }
    }
    
    /**
     * Shows the `usage_statistics` string with no explicit color or size, so it takes the text
     * style and content color of the surrounding button.
     */
    @Composable
    private fun RowScope.renderPrimaryTextButton() {
        Text(text = stringResource(id = R.string.usage_statistics))
    }
    
    /**
     * Section title for a lazy list. The 20dp horizontal inset and the 12dp gap below it match
     * `renderBlockedAppsHeader`, so the two headers line up.
     */
    @Composable
    private fun LazyItemScope.renderCustomDomainsSection() {
        // Starts from `titleSmall` and overrides only color, weight and a 0.5sp letter spacing, so
        // font size and family still follow the theme.
        Text(text = "Your Custom Domains", modifier = Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.titleSmall.copy(color = ThemeColors.getOnSurfaceVariant(), fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp))
        Spacer(modifier = Modifier.height(12.dp))
    }
    
    /**
     * Emits a 24dp gap and then `WarningIcon`, in that order, inside one lazy item.
     */
    @Composable
    private fun LazyItemScope.renderSectionGap() {
        Spacer(modifier = Modifier.height(24.dp))
        WarningIcon()
    }
    
    /**
     * Tappable-looking row: a 44dp icon tile and two text lines on the left, with a chevron on the
     * right.
     */
    @Composable
    private fun ColumnScope.renderCustomDomainsCard() {
        // `SpaceBetween` on a full-width row pushes the chevron to the far edge while the tile and
        // texts stay grouped at the start.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                // The background and the border use the same 12dp rounded shape, so the 1dp
                // outline follows the tinted fill. The fill uses the outline color at 15% alpha
                // and the border uses it at 25%.
                Box(modifier = Modifier.size(44.dp).background(color = ThemeColors.getOutline().copy(alpha = 0.15f), shape = RoundedCornerShape(12.dp)).border(width = 1.dp, color = ThemeColors.getOutline().copy(alpha = 0.25f), shape = RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
                    Icon(modifier = Modifier.size(22.dp), imageVector = StatusIcons.plusIcon(), contentDescription = null, tint = ThemeColors.getPrimary())
                }
                Column {
                    Text(text = "Add Custom Domain", style = MaterialTheme.typography.bodyLarge.copy(color = Color.White, fontWeight = FontWeight.Medium))
                    Text(text = "Block additional tracking domains", color = ThemeColors.getTextMuted(), style = MaterialTheme.typography.bodySmall)
                }
            }
            // The chevron is 20dp, slightly smaller than the 22dp plus icon inside the tile.
            Icon(modifier = Modifier.size(20.dp), imageVector = AppIcons2.getChevronRight(), contentDescription = null, tint = ThemeColors.getIcon())
        }
    }
    
    /**
     * Short 13sp "Cancel" label in the on-surface-variant color, styled more compactly than
     * `renderDismissButton`.
     */
    @Composable
    private fun RowScope.renderCancelButton() {
        Text(text = "Cancel", color = ThemeColors.getOnSurfaceVariant(), fontSize = 13.sp)
    }
    
    /**
     * "Remove" sets only a 13sp size, so its color comes from the enclosing button.
     */
    @Composable
    private fun RowScope.renderRemoveButton() {
        Text(text = "Remove", fontSize = 13.sp)
    }
    
    @Composable
    private fun ColumnScope.renderHowBlockingWorksCard() {
        // `Alignment.Top` keeps the info icon level with the title rather than centered against
        // the multi-line explanation below it.
        Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            Icon(modifier = Modifier.size(20.dp), imageVector = InfoIcons.getInfoIcon(), contentDescription = null, tint = ThemeColors.getOnSurface())
            Column {
                Text(text = "How Blocking Works", style = MaterialTheme.typography.titleSmall.copy(color = ThemeColors.getOnSurface(), fontWeight = FontWeight.SemiBold))
                Spacer(modifier = Modifier.height(4.dp))
                // Fixed English explanation with an 18sp line height for the wrapped small body
                // text.
                Text(text = "When a blocked domain is requested, the VPN returns an NXDOMAIN response, preventing the connection. This works for all apps on your device.", color = ThemeColors.getOnSurfaceVariant(), lineHeight = 18.sp, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
    
    @Composable
    private fun RowScope.renderAddDomainButton() {
        Text(text = "Add Domain", fontWeight = FontWeight.SemiBold)
    }
    
    /**
     * Also says "Cancel", but keeps the default font size; only the color is overridden.
     */
    @Composable
    private fun RowScope.renderDismissButton() {
        Text(text = "Cancel", color = ThemeColors.getOnSurfaceVariant())
    }
    
    /**
     * Delegates the whole lazy item to `InfoLine`, with no spacing of its own.
     */
    @Composable
    private fun LazyItemScope.renderListSpacer() {
        InfoLine()
    }
    
    /**
     * Same title style, inset and 12dp trailing gap as the custom-domains header, with a different
     * caption.
     */
    @Composable
    private fun LazyItemScope.renderBlockedAppsHeader() {
        Text(text = "Apps with Blocked Trackers", modifier = Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.titleSmall.copy(color = ThemeColors.getOnSurfaceVariant(), fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp))
        Spacer(modifier = Modifier.height(12.dp))
    }
    
    @Composable
    private fun ColumnScope.renderEmptyStateCard() {
        // Centered column with 32dp padding on every side, used when there is nothing to list.
        Column(modifier = Modifier.fillMaxWidth().padding(32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // 72dp circle with a 36dp icon, so the icon fills half the diameter and sits centered
            // by `contentAlignment`.
            Box(modifier = Modifier.size(72.dp).background(color = ThemeColors.getSurfaceVariant(), shape = CircleShape), contentAlignment = Alignment.Center) {
                Icon(modifier = Modifier.size(36.dp), imageVector = EmptyStateIcons.getTrackerIcon(), contentDescription = null, tint = ThemeColors.getPrimary())
            }
            Spacer(modifier = Modifier.height(20.dp))
            Text(text = "No Trackers Blocked Yet", style = MaterialTheme.typography.titleMedium.copy(color = Color.White, fontWeight = FontWeight.SemiBold))
            Spacer(modifier = Modifier.height(8.dp))
            // The extra 16dp horizontal padding narrows the description beyond the 32dp column
            // padding, so it wraps inside the title's width.
            Text(text = "As you use your apps, blocked trackers will appear here with detailed statistics.", modifier = Modifier.padding(horizontal = 16.dp), color = ThemeColors.getTextMuted(), lineHeight = 20.sp, style = MaterialTheme.typography.bodyMedium)
        }
    }
    
    /**
     * Renders `HeaderCard` followed by a 24dp gap, so the gap sits after the card, not before it.
     */
    @Composable
    private fun LazyItemScope.renderTrailingSpacer() {
        HeaderCard()
        Spacer(modifier = Modifier.height(24.dp))
    }
    
    /**
     * Renders `ShieldIcon` followed by a 20dp gap.
     */
    @Composable
    private fun LazyItemScope.renderLeadingSpacer() {
        ShieldIcon()
        Spacer(modifier = Modifier.height(20.dp))
    }
    
    /**
     * Filled button body: `fillMaxSize` takes whatever bounds the caller's row gives it, so the
     * caller sets the height.
     */
    @Composable
    private fun RowScope.renderContinueButton() {
        // `Brush.linearGradient` without offsets runs diagonally from the top-left corner to the
        // bottom-right, from outline to primary-variant. A 1dp primary border at 25% alpha is
        // drawn on the same 16dp shape.
        Box(modifier = Modifier.fillMaxSize().background(brush = Brush.linearGradient(listOf(ThemeColors.getOutline(), ThemeColors.getPrimaryVariant())), shape = RoundedCornerShape(16.dp)).border(width = 1.dp, color = ThemeColors.getPrimary().copy(alpha = 0.25f), shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.Center) {
            // Label first, then a white chevron, 10dp apart and centered as one group in the box.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = "Continue", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Icon(modifier = Modifier.size(20.dp), imageVector = AppIcons2.getChevronRight(), contentDescription = null, tint = Color.White)
            }
        }
    }
    
    /**
     * Same gradient body as the Continue button, but the icon comes before the text, and the text
     * is the `change_language` string at 15sp with 0.4sp letter spacing.
     */
    @Composable
    private fun RowScope.renderLearnMoreButton() {
        Box(modifier = Modifier.fillMaxSize().background(brush = Brush.linearGradient(listOf(ThemeColors.getOutline(), ThemeColors.getPrimaryVariant())), shape = RoundedCornerShape(16.dp)).border(width = 1.dp, color = ThemeColors.getPrimary().copy(alpha = 0.25f), shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.Center) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(modifier = Modifier.size(20.dp), imageVector = ImageSamples.getButtonIcon(), contentDescription = null, tint = Color.White)
                Text(text = stringResource(id = R.string.change_language), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.4.sp)
            }
        }
    }
    
    @Composable
    private fun RowScope.renderHowItWorksButton() {
        // The only gradient button here without a border or icon: a single centered `about` label.
        Box(modifier = Modifier.fillMaxSize().background(brush = Brush.linearGradient(listOf(ThemeColors.getOutline(), ThemeColors.getPrimaryVariant())), shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.Center) {
            Text(text = stringResource(id = R.string.about), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.4.sp)
        }
    }
    
    /**
     * Uses the `learn_more` string, with a 17sp label and a 22dp chevron, larger than the other
     * gradient buttons.
     */
    @Composable
    private fun RowScope.renderSeeHowItWorksButton() {
        Box(modifier = Modifier.fillMaxSize().background(brush = Brush.linearGradient(listOf(ThemeColors.getOutline(), ThemeColors.getPrimaryVariant())), shape = RoundedCornerShape(16.dp)).border(width = 1.dp, color = ThemeColors.getPrimary().copy(alpha = 0.25f), shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.Center) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(id = R.string.learn_more), color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Icon(modifier = Modifier.size(22.dp), imageVector = AppIcons2.getChevronRight(), contentDescription = null, tint = Color.White)
            }
        }
    }
    
    @Composable
    private fun RowScope.renderSeeHowItWorksLinkButton() {
        // Same layout as the Continue button, but with the literal "See How It Works" label.
        Box(modifier = Modifier.fillMaxSize().background(brush = Brush.linearGradient(listOf(ThemeColors.getOutline(), ThemeColors.getPrimaryVariant())), shape = RoundedCornerShape(16.dp)).border(width = 1.dp, color = ThemeColors.getPrimary().copy(alpha = 0.25f), shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.Center) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = "See How It Works", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Icon(modifier = Modifier.size(20.dp), imageVector = AppIcons2.getChevronRight(), contentDescription = null, tint = Color.White)
            }
        }
    }
    
    /**
     * Emits its children straight into the caller's `RowScope`, so the 8dp spacer provides the gap
     * instead of an arrangement.
     */
    @Composable
    private fun RowScope.renderTurnOnBlockingButton() {
        // No `tint` is given, so the icon uses the current content color and follows the enclosing
        // button's colors.
        Icon(modifier = Modifier.size(20.dp), imageVector = BiometricIconsKt.getShieldIcon(), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Turn On Blocking", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
    }
    
    /**
     * Muted `bodyMedium` label for a secondary action.
     */
    @Composable
    private fun RowScope.renderSkipButton() {
        Text(text = "Skip", color = ThemeColors.getTextMuted(), style = MaterialTheme.typography.bodyMedium)
    }
    
    @Composable
    private fun RowScope.renderPrivacyPolicyButton() {
        // Gradient body with a `privacy_policy` label at 15sp and a smaller 18dp chevron.
        Box(modifier = Modifier.fillMaxSize().background(brush = Brush.linearGradient(listOf(ThemeColors.getOutline(), ThemeColors.getPrimaryVariant())), shape = RoundedCornerShape(16.dp)).border(width = 1.dp, color = ThemeColors.getPrimary().copy(alpha = 0.25f), shape = RoundedCornerShape(16.dp)), contentAlignment = Alignment.Center) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(id = R.string.privacy_policy), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.4.sp)
                Icon(modifier = Modifier.size(18.dp), imageVector = AppIcons2.getChevronRight(), contentDescription = null, tint = Color.White)
            }
        }
    }
    
    /**
     * Shows the `ok` string at 17sp semi-bold, with the color left to the enclosing button.
     */
    @Composable
    private fun RowScope.renderGotItButton() {
        Text(text = stringResource(id = R.string.ok), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
    
    @Composable
    private fun RowScope.renderOutlinedButton() {
        // Shows the `version_label` string in the on-surface-variant color at 16sp medium weight.
        Text(text = stringResource(id = R.string.version_label), color = ThemeColors.getOnSurfaceVariant(), fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
    
    /**
     * Lazy item that is only a 24dp vertical gap.
     */
    @Composable
    private fun LazyItemScope.renderLazyTopSpacer() {
        Spacer(modifier = Modifier.height(24.dp))
    }
    
    @Composable
    private fun RowScope.renderDoneButton() {
        // Shows the `table_edit_close` string at 14sp semi-bold.
        Text(text = stringResource(id = R.string.table_edit_close), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
    
    @Composable
    private fun RowScope.renderNotNowButton() {
        // Shows the `not_now` string bold, in the theme's highlight color.
        Text(text = stringResource(id = R.string.not_now), color = ThemeColors.getHighlight(), fontWeight = FontWeight.Bold)
    }
    
    @Composable
    private fun RowScope.renderMaybeLaterButton() {
        // Shows `maybe_later` in white at 70% alpha, so it reads dimmer than the primary action
        // regardless of the theme.
        Text(text = stringResource(id = R.string.maybe_later), color = Color.White.copy(alpha = 0.7f))
    }
    
    @Composable
    private fun RowScope.renderNoThanksButton() {
        // Shows `no_thanks` with no styling, so it inherits everything from its container.
        Text(text = stringResource(id = R.string.no_thanks))
    }
    
    /**
     * Reached for every index not matched above. It draws an icon-and-title row, a paragraph and
     * three feature lines inside 20dp padding.
     */
    @Composable
    private fun ColumnScope.renderProtectionSection() {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // 40dp tile with 10dp corners and a 15% alpha outline fill, without the border
                // used by the custom-domain tile.
                Box(modifier = Modifier.size(40.dp).background(color = ThemeColors.getOutline().copy(alpha = 0.15f), shape = RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
                    Icon(modifier = Modifier.size(20.dp), imageVector = InfoIcons.getInfoIcon(), contentDescription = null, tint = ThemeColors.getPrimary())
                }
                Text(text = "How You're Protected", style = MaterialTheme.typography.titleMedium.copy(color = Color.White, fontWeight = FontWeight.SemiBold))
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The long paragraph uses a 22sp line height so the wrapped lines keep their spacing.
            Text(text = "We block ads, trackers, and data collectors before they can reach your apps. Everything happens on your device - your browsing stays private and pages load faster without all the tracking junk.", color = ThemeColors.getOnSurfaceVariant(), lineHeight = 22.sp, style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.height(16.dp))
            // The three `FeatureItem` rows are stacked 10dp apart, in fixed order: ads, data
            // collection, speed.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                FeatureItem(icon = AdIcons.getAdBlockIcon(), text = "Fewer ads and pop-ups in your apps")
                FeatureItem(icon = StatusIcons.privacyIcon(), text = "Stops companies from collecting your data")
                FeatureItem(icon = SpeedIcons.getSpeedIcon(), text = "Faster loading and less battery drain")
            }
        }
    }
}
