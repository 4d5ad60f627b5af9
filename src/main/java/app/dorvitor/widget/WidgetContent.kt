/*
 * Builds two kinds of UI: the in-app widget settings screen, drawn with Jetpack Compose, and the
 * home-screen widget bodies, drawn with Glance. SettingsScreen lays out a fixed header above a
 * scrolling list of two SettingsItem cards. SizedLayout reads the widget's current size and passes
 * a ScanState to one of three slot composables; the two larger ones embed showStatusBadge.
 * showItemCountMessage turns an ItemCountState into a message and colour and hands them to
 * showLabelledAction. requestPinWidget asks the launcher to pin a widget and falls back to
 * openAppSettings when pinning is unavailable.
 */
package app.dorvitor.widget

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.semantics.semantics
import androidx.glance.unit.ColorProvider

import app.onboarding.WidgetReceiverLambda
import com.valrivio.dorvitor.detector.R
import app.theme.AppColors

/** Composable content for the widgets and the widget settings screen. */
object WidgetContent {

    // ── Settings screen ───────────────────────────────────────────────────────

    @Composable
    fun SettingsScreen(onBack: () -> Unit) {
        val context = LocalContext.current
        // System bar insets are added to the top and bottom padding below, so the header and the
        // last card stay clear of the status and navigation bars.
        val insets = WindowInsets.systemBars.asPaddingValues()

        // The gradient runs diagonally from (0,0) to (1000,1000) pixels; past that point the
        // default clamp mode repeats the last colour, so larger screens end in a solid final
        // shade.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        colors = listOf(AppColors.Background, AppColors.Surface, Color.Black),
                        start = Offset(0f, 0f),
                        end = Offset(1000f, 1000f),
                    ),
                ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 24.dp,
                        top = insets.calculateTopPadding() + 16.dp,
                        end = 24.dp,
                        bottom = insets.calculateBottomPadding() + 24.dp,
                    ),
            ) {
                // Back button + Title row
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                    Text(
                        text = stringResource(R.string.widget_settings_title),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Text(
                    text = stringResource(R.string.widget_settings_subtitle),
                    modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                    color = AppColors.TextSecondary,
                    fontSize = 14.sp,
                )

                // Settings Cards
                Spacer(modifier = Modifier.height(24.dp))

                // weight(1f) gives this column only the height the header leaves over, so the
                // title row stays fixed while the cards scroll; weight is available because this
                // sits inside the outer Column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // remember keyed on context keeps the callback from WidgetReceiverLambda
                    // across recompositions and only builds a new one when the context changes;
                    // the second argument is what separates the two cards' actions.
                    SettingsItem(
                        title = stringResource(R.string.widget_perm_title),
                        subtitle = stringResource(R.string.widget_perm_desc),
                        iconRes = R.drawable.ic_settings,
                        onClick = remember(context) { WidgetReceiverLambda(context, 2) },
                    )

                    // Same pattern as the card above, with a different icon, strings and second
                    // argument.
                    SettingsItem(
                        title = stringResource(R.string.widget_about_title),
                        subtitle = stringResource(R.string.widget_about_desc),
                        iconRes = R.drawable.ic_info,
                        onClick = remember(context) { WidgetReceiverLambda(context, 3) },
                    )
                }
            }
        }
    }

    /**
     * Renders one tappable card: a title and subtitle with an action label on the right, then a
     * full-width preview image drawn from iconRes.
     */
    @Composable
    fun SettingsItem(
        title: String,
        subtitle: String,
        iconRes: Int,
        onClick: () -> Unit,
    ) {
        // Modifier order matters here: clip comes before background so the fill follows the 20dp
        // corners, and clickable comes before padding so the whole card, padding included, takes
        // the touch and shows the ripple.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(AppColors.Surface.copy(alpha = 0.75f))
                .border(
                    width = 1.dp,
                    color = AppColors.Outline.copy(alpha = 0.5f),
                    shape = RoundedCornerShape(20.dp),
                )
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Text content
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = subtitle,
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                    )
                }

                // Accent label
                Box(
                    modifier = Modifier
                        .background(AppColors.Accent.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                        .border(
                            width = 1.dp,
                            color = AppColors.Accent.copy(alpha = 0.3f),
                            shape = RoundedCornerShape(8.dp),
                        )
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                ) {
                    // This label only decorates the card; taps are handled by the clickable on the
                    // enclosing Column.
                    Text(
                        text = stringResource(R.string.widget_go_btn),
                        color = AppColors.AccentText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            // 16:9 preview image
            Image(
                painter = painterResource(iconRes),
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        width = 1.dp,
                        color = AppColors.Outline.copy(alpha = 0.5f),
                        shape = RoundedCornerShape(12.dp),
                    ),
                contentScale = ContentScale.Fit,
            )
        }
    }

    // ── Widget slot composables ──────────────────────────────────────────────

    @Composable
    fun showTertiaryAction(state: ScanState) {
        // The accent depends only on state.isActive; the same two values are repeated in the other
        // two slot composables.
        val accentColor = Color(if (state.isActive) 0xFF11CC72 else 0xFFF59E0B)

        // The smallest layout has no text at all, only the padded background and a status dot.
        androidx.glance.layout.Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(Color(0xFF18181B))
                .padding(12.dp)
                .semantics {},
        ) {
            // A 5dp corner radius on a 10dp box makes a round dot; Glance only applies
            // cornerRadius on platform versions that support it, so elsewhere it shows as a
            // square.
            androidx.glance.layout.Box(
                modifier = GlanceModifier
                    .size(10.dp)
                    .background(accentColor)
                    .cornerRadius(5.dp),
            ) {}
        }
    }

    /**
     * Medium layout: the status badge, then a 12dp dot (radius 6dp, so round) below an 8dp gap.
     */
    @Composable
    fun showSecondaryAction(state: ScanState) {
        val context = androidx.glance.LocalContext.current
        val accentColor = Color(if (state.isActive) 0xFF11CC72 else 0xFFF59E0B)

        androidx.glance.layout.Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(Color(0xFF18181B))
                .padding(16.dp)
                .semantics {},
        ) {
            // Context comes from Glance's LocalContext, not Compose's, because the badge reads its
            // strings through Context.getString.
            showStatusBadge(context, state.isActive)
            androidx.glance.layout.Spacer(modifier = GlanceModifier.height(8.dp))
            androidx.glance.layout.Box(
                modifier = GlanceModifier
                    .size(12.dp)
                    .background(accentColor)
                    .cornerRadius(6.dp),
            ) {}
        }
    }

    /**
     * Large layout: the same structure as the medium one, with 20dp padding, a 12dp gap and a 16dp
     * dot.
     */
    @Composable
    fun showPrimaryAction(state: ScanState) {
        val context = androidx.glance.LocalContext.current
        val accentColor = Color(if (state.isActive) 0xFF11CC72 else 0xFFF59E0B)

        androidx.glance.layout.Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(Color(0xFF18181B))
                .padding(20.dp)
                .semantics {},
        ) {
            showStatusBadge(context, state.isActive)
            androidx.glance.layout.Spacer(modifier = GlanceModifier.height(12.dp))
            androidx.glance.layout.Box(
                modifier = GlanceModifier
                    .size(16.dp)
                    .background(accentColor)
                    .cornerRadius(8.dp),
            ) {}
        }
    }

    /**
     * Unlike the slot composables, the inactive state here uses a grey value instead of the second
     * accent, so the badge and the dot below it can differ in colour.
     */
    @Composable
    fun showStatusBadge(context: Context, isActive: Boolean, modifier: GlanceModifier = GlanceModifier) {
        val dotColor  = Color(if (isActive) 0xFF11CC72 else 0xFF9CA3AF)
        // When active, the background is the dot colour at 18% alpha, so it tints toward the text
        // colour; when inactive it is a separate solid value.
        val bgColor   = if (isActive) dotColor.copy(alpha = 0.18f) else Color(0xFF27272A)
        // Strings are read through the passed context, because Glance content does not provide
        // Compose resource lookups such as stringResource.
        val text      = if (isActive)
            context.getString(R.string.widget_status_active)
        else
            context.getString(R.string.widget_status_offline)

        // The caller's modifier goes first in the chain, so any size or padding it carries is
        // applied outside the badge's own background and padding.
        androidx.glance.layout.Box(
            modifier = modifier
                .background(bgColor)
                .cornerRadius(12.dp)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = androidx.glance.layout.Alignment.Center,
        ) {
            androidx.glance.text.Text(
                text = text,
                style = androidx.glance.text.TextStyle(
                    color = ColorProvider(dotColor),
                    fontSize = 8.sp,
                    fontWeight = androidx.glance.text.FontWeight.Bold,
                ),
            )
        }
    }

    /**
     * A 24dp square with the icon centred at its own size. The inactive background reuses the
     * inactive accent value from the slot composables at 25% alpha, and the active one uses a
     * neutral grey at 40%.
     */
    @Composable
    fun showIconBadge(
        context: Context,
        iconRes: Int,
        isActive: Boolean,
        modifier: GlanceModifier,
    ) {
        val bgColor = if (isActive) Color(0xFF52525B).copy(alpha = 0.4f)
                      else Color(0xFFF59E0B).copy(alpha = 0.25f)
        androidx.glance.layout.Box(
            modifier = modifier
                .size(24.dp)
                .background(bgColor)
                .cornerRadius(8.dp),
            contentAlignment = androidx.glance.layout.Alignment.Center,
        ) {
            // ImageProvider(iconRes) expects a drawable resource id; nothing here scales the image
            // to fit inside the 24dp box.
            androidx.glance.Image(
                provider = ImageProvider(iconRes),
                contentDescription = null,
            )
        }
    }

    /**
     * A 52dp version of showIconBadge with a 12dp radius and the same colour rule.
     */
    @Composable
    fun showCountBadge(
        context: Context,
        iconRes: Int,
        isActive: Boolean,
        modifier: GlanceModifier,
    ) {
        val bgColor = if (isActive) Color(0xFF52525B).copy(alpha = 0.4f)
                      else Color(0xFFF59E0B).copy(alpha = 0.25f)
        val bdColor = if (isActive) Color(0xFF52525B).copy(alpha = 0.5f)
                      else Color(0xFFF59E0B).copy(alpha = 0.45f)
        androidx.glance.layout.Box(
            modifier = modifier
                .size(52.dp)
                .background(bgColor)
                .cornerRadius(12.dp),
            contentAlignment = androidx.glance.layout.Alignment.Center,
        ) {
            androidx.glance.Image(
                provider = ImageProvider(iconRes),
                contentDescription = null,
            )
        }
    }

    /**
     * Maps an ItemCountState to one message and colour, then delegates the drawing to
     * showLabelledAction.
     */
    @Composable
    fun showItemCountMessage(state: ItemCountState) {
        val context = androidx.glance.LocalContext.current
        val size = androidx.glance.LocalSize.current
        // Size class is computed but not used below
        val messageSize = if (size.width >= 200.dp && size.height >= 150.dp) {
            if (size.width >= 300.dp && size.height >= 250.dp) MessageSize.LARGE else MessageSize.MEDIUM
        } else {
            MessageSize.SMALL
        }

        val count = state.itemCount
        // Branches are checked in order: a positive count wins over isReady, so a ready state with
        // 3 items still shows the count message. A count of 0 or below falls through to isReady.
        val statusPair = when {
            // count is passed twice: once to choose the plural form and once as the format
            // argument. With count = 1 this picks the singular form and fills in 1.
            count > 0 -> Pair(context.resources.getQuantityString(R.plurals.items_active, count, count), Color(0xFFDB4238))
            state.isReady -> Pair(context.getString(R.string.widget_status_ready), Color(0xFF11CC72))
            else -> Pair(context.getString(R.string.widget_no_items), Color(0xFFDB4238))
        }

        // Only the message text and colour reach the widget; state is passed through as well.
        showLabelledAction(state, statusPair.first, statusPair.second)
    }

    /**
     * Draws a rounded, translucent panel with a bold title over a smaller grey subtitle, starting
     * from the caller's modifier.
     */
    @Composable
    fun TitledRow(
        title: String,
        subtitle: String,
        modifier: GlanceModifier,
    ) {
        androidx.glance.layout.Box(
            modifier = modifier
                .background(Color(0xFF27272A).copy(alpha = 0.4f))
                .cornerRadius(16.dp)
                .padding(16.dp),
            contentAlignment = androidx.glance.layout.Alignment.CenterStart,
        ) {
            androidx.glance.layout.Column {
                androidx.glance.text.Text(
                    text = title,
                    style = androidx.glance.text.TextStyle(
                        color = ColorProvider(Color.White),
                        fontSize = 14.sp,
                        fontWeight = androidx.glance.text.FontWeight.Bold,
                    ),
                )
                androidx.glance.layout.Spacer(modifier = GlanceModifier.height(2.dp))
                androidx.glance.text.Text(
                    text = subtitle,
                    style = androidx.glance.text.TextStyle(
                        color = ColorProvider(Color(0xFF9CA3AF)),
                        fontSize = 11.sp,
                    ),
                )
            }
        }
    }

    /**
     * Fills the widget with a dark padded background and one bold line of text in the given
     * colour.
     */
    @Composable
    fun showLabelledAction(state: ItemCountState, text: String, textColor: Color) {
        val context = androidx.glance.LocalContext.current

        androidx.glance.layout.Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(Color(0xFF18181B))
                .padding(24.dp)
                .semantics {},
        ) {
            androidx.glance.text.Text(
                text = text,
                style = androidx.glance.text.TextStyle(
                    color = ColorProvider(textColor),
                    fontSize = 14.sp,
                    fontWeight = androidx.glance.text.FontWeight.Bold,
                ),
            )
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** Picks the layout variant that fits the current widget size. */
    @Composable
    fun SizedLayout(state: ScanState) {
        // LocalSize reports the size Glance is currently laying out for, so the layout picked
        // below follows how the user has resized the widget.
        val size = androidx.glance.LocalSize.current

        // Both dimensions must meet each threshold. For example, 250x200dp passes the 180x140
        // check but fails the 220dp height check, giving MEDIUM, and 300x130dp is SMALL because
        // its height is under 140dp.
        val widgetSize = if (size.width >= 180.dp && size.height >= 140.dp) {
            if (size.width >= 280.dp && size.height >= 220.dp) WidgetSize.LARGE else WidgetSize.MEDIUM
        } else {
            WidgetSize.SMALL
        }

        // Each size class maps to exactly one slot composable, and the three branches cover every
        // WidgetSize value used here.
        when (widgetSize) {
            WidgetSize.SMALL  -> showTertiaryAction(state)
            WidgetSize.MEDIUM -> showSecondaryAction(state)
            WidgetSize.LARGE  -> showPrimaryAction(state)
        }
    }

    /**
     * Opens the system details page for this app and shows a toast that explains the next step; if
     * launching fails, a failure toast is shown instead.
     */
    fun openAppSettings(context: Context) {
        try {
            // The "package" scheme with the app's own package name points the intent at this app's
            // entry on the settings page.
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = android.net.Uri.fromParts("package", context.packageName, null)
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
                // context, such as a widget or application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The success toast after this call only shows if startActivity did not throw, for
            // example with ActivityNotFoundException.
            context.startActivity(intent)
            android.widget.Toast.makeText(
                context,
                context.getString(R.string.widget_settings_action_toast),
                android.widget.Toast.LENGTH_LONG,
            ).show()
        } catch (e: Exception) {
            // This catches any Exception from building or launching the intent, so the caller
            // never sees a failure from this method.
            android.widget.Toast.makeText(
                context,
                context.getString(R.string.widget_settings_toast_failed),
                android.widget.Toast.LENGTH_LONG,
            ).show()
        }
    }

    @JvmStatic
    fun requestPinWidget(context: Context, receiverClass: Class<*>) {
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26 (O), so
        // older devices go straight to the settings fallback.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val appWidgetManager = android.appwidget.AppWidgetManager.getInstance(context)
            // The current launcher may not support pinning even on API 26 or later; in that case
            // the user is sent to the app details page instead.
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val componentName = android.content.ComponentName(context, receiverClass)
                // receiverClass must be a widget provider declared in the manifest for
                // ComponentName to resolve. No extras or success callback are passed, so nothing
                // here learns whether the user accepted.
                appWidgetManager.requestPinAppWidget(componentName, null, null)
            } else {
                openAppSettings(context)
            }
        } else {
            openAppSettings(context)
        }
    }
}
