/*
 * Shows a full-screen modal: a dimmed backdrop with a card that displays recorded detections on a
 * map. The caller passes the detection list and a dismiss callback. The list's size feeds the
 * subtitle count, and the list itself goes to `DetectionHistoryScreen`, which fills a fixed-height
 * map frame. Back press, the close button and a tap on the backdrop all call the same `onDismiss`.
 * A static legend below the map labels the marker and path symbols.
 */
package app.detector.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.detector.icons.LocationHistoryIcon
import app.detector.map.DetectionHistoryScreen
import app.detector.theme.ColorsTheme

/**
 * Nothing here modifies `detections`; it is only read for its size and handed to
 * `DetectionHistoryScreen`.
 */
@Composable
internal fun LocationHistoryScreen(
    detections: ArrayList<StingrayDetectionEntity>,
    onDismiss: () -> Unit,
) {
    // Turning off `usePlatformDefaultWidth` and `decorFitsSystemWindows` lets the dialog window
    // span the whole screen instead of the platform's default dialog width. Outside-click
    // dismissal is off because the full-screen `Box` below handles backdrop taps itself.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            decorFitsSystemWindows = false,
            usePlatformDefaultWidth = false,
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
        ),
    ) {
        // The backdrop is 90% opaque black and is itself clickable, so any tap that reaches it
        // closes the dialog. Its padding comes after `clickable` in the chain, so the 24dp margin
        // is still part of the tap area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.9f))
                .clickable(onClick = onDismiss)
                .padding(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The card is pinned to the top with an extra 48dp above it, a gradient fill and a
            // rounded border. The final `clickable` has an empty handler and no indication. It
            // consumes taps on the card so they do not fall through to the backdrop's dismiss
            // handler. Its `MutableInteractionSource` is remembered so the same instance survives
            // recomposition.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .padding(top = 48.dp)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                ColorsTheme.SurfaceVariant.copy(alpha = 0.95f),
                                ColorsTheme.Surface.copy(alpha = 0.95f),
                            ),
                        ),
                        shape = RoundedCornerShape(24.dp),
                    )
                    .border(1.dp, ColorsTheme.Border.copy(alpha = 0.5f), RoundedCornerShape(24.dp))
                    .padding(24.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {}),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // `SpaceBetween` pushes the icon and titles to the start and the close button to
                // the end of the header.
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
                                .background(ColorsTheme.Accent.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                                .border(1.dp, ColorsTheme.Accent.copy(alpha = 0.3f), RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                LocationHistoryIcon,
                                contentDescription = null,
                                tint = ColorsTheme.AccentLight,
                                modifier = Modifier.size(20.dp),
                            )
                        }
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            Text("Location History", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                            // The plural suffix is added only when the size is greater than one: a
                            // size of 1 gives "1 detection recorded", and 3 gives "3 detections
                            // recorded".
                            Text(
                                "${detections.size} detection${if (detections.size > 1) "s" else ""} recorded",
                                color = ColorsTheme.TextSecondary,
                                fontSize = 12.sp,
                            )
                        }
                    }
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .size(40.dp)
                            .background(ColorsTheme.Surface.copy(alpha = 0.5f), RoundedCornerShape(12.dp)),
                    ) {
                        Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
                    }
                }
                // The map frame has a fixed 450dp height whatever the list length. `clip` comes
                // before `background` and the content, so the map drawn inside is cut to the same
                // 16dp rounded corners as the frame.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(450.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(ColorsTheme.Background.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                        .border(1.dp, ColorsTheme.Border.copy(alpha = 0.5f), RoundedCornerShape(16.dp)),
                ) {
                    // Receives the same list whose size the subtitle shows, and fills the whole
                    // 450dp frame.
                    DetectionHistoryScreen(
                        detections,
                        Modifier.fillMaxSize(),
                        true,
                        false,
                    )
                }
                // Legend for the map markers and path
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorsTheme.Surface.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each legend entry pairs a swatch with a label, and `SpaceEvenly` on the
                    // parent row spreads the two entries across its width.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A 12dp accent-colored circle stands for a single detection marker.
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(ColorsTheme.Accent, CircleShape),
                        )
                        Text("Detection point", color = ColorsTheme.TextMuted, fontSize = 12.sp)
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A 24 by 3dp accent-colored bar stands for the line that joins
                        // detections.
                        Box(
                            modifier = Modifier
                                .width(24.dp)
                                .height(3.dp)
                                .background(ColorsTheme.Accent, RoundedCornerShape(2.dp)),
                        )
                        Text("Movement path", color = ColorsTheme.TextMuted, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
