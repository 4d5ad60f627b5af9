/*
 * Picks one small body by a fixed integer index and runs it behind a single two-argument function
 * type, so one class can stand in for many different lambdas. Most indices treat the first
 * argument as the Compose Composer and the second as the Int change flags, and render a fixed
 * piece of UI through composeContent. Indices 7, 21, 22 and 23 render nothing and instead combine
 * or select their arguments, some of which are ThreadContextElement values. Every index outside 0
 * to 28 builds a two-element list. The index is set at construction, so an instance runs the same
 * branch on every call.
 */
package app.detector.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.status.DeviceScreens
import app.detector.info.InfoScreens
import app.onboarding.OnboardingScreens
import app.detector.theme.ThemeColors
import kotlinx.coroutines.ThreadContextElement

/**
 * Each instance is bound to one branch by index, and callers must pass the argument types that
 * branch casts to, or invoke throws a cast exception.
 */
class TrackerStatusContent(
    val index: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes an arity before the index so the class can be built from two ints; only index is
     * stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(arity: Int, index: Int) : this(index)

    /**
     * The when ends in else, so every index returns a value; the UI branches return Unit from
     * composeContent, which passes through the Any? return type.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        0 -> composeContent(p1, p2) {
            Text(
                text = "Bonding States Explained",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        1 -> composeContent(p1, p2) {
            // The three rows share one component and differ only in title, description and color,
            // going from Safe to Caution to Danger; the 16 dp spacing also separates the last row
            // from the note.
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                DetectionScreenContent.BondingStateRow(
                    title = "Paired (Bonded)",
                    description = "The device is connected to its owner's device, which is likely nearby. The owner is present.",
                    color = ThemeColors.Safe,
                )
                DetectionScreenContent.BondingStateRow(
                    title = "Pairing (Bonding)",
                    description = "The device is currently in the process of connecting to another device.",
                    color = ThemeColors.Caution,
                )
                DetectionScreenContent.BondingStateRow(
                    title = "Unbonded",
                    description = "The device is not connected to its owner's device. The owner may not be nearby.",
                    color = ThemeColors.Danger,
                )
                // This note is styled smaller, italic and in the secondary color so it reads as an
                // aside to the rows above it.
                Text(
                    text = "Note: For tracking devices (AirTags, Tiles, SmartTags), paired devices indicate the owner is likely present, which affects both risk assessment and the ability to ring the device.",
                    color = ThemeColors.TextSecondary,
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Italic,
                    lineHeight = 18.sp,
                )
            }
        }

        2 -> composeContent(p1, p2) {
            // The content description lets screen readers announce this 16 dp info icon.
            Icon(
                imageVector = t5.j_2.c(),
                contentDescription = "RSSI information",
                modifier = Modifier.size(16.dp),
                tint = ThemeColors.Info,
            )
        }

        3 -> composeContent(p1, p2) {
            DetectionScreenContent.BondingInfoSection()
        }

        4 -> composeContent(p1, p2) {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The two resource strings form a heading and a body; the body uses the same
                // secondary color at 0.8 alpha and a smaller size, so it reads as subordinate.
                Text(
                    text = stringResource(2132018462),
                    color = ThemeColors.TextSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = stringResource(2132018461),
                    color = ThemeColors.TextSecondary.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                )
            }
        }

        5 -> composeContent(p1, p2) {
            InfoScreens.AboutSection()
        }

        6 -> composeContent(p1, p2) {
            InfoScreens.HelpSection()
        }

        // This branch does arithmetic, not UI: p1 must be an Int, so 4 gives 5, and a null or
        // non-Int p1 fails the cast.
        7 -> (p1 as Int) + 1

        8 -> composeContent(p1, p2) {
            // This 56 dp rounded tile uses the container color at 0.15 alpha for the fill and 0.3
            // alpha for the border; branch 11 repeats the pattern in the caution color.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(ThemeColors.SafeContainer.copy(alpha = 0.15f), RoundedCornerShape(16.dp))
                    .border(1.dp, ThemeColors.SafeContainer.copy(alpha = 0.3f), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is decorative, so its content description is null and screen readers
                // skip it.
                Icon(
                    imageVector = t5.d_2.d(),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = ThemeColors.Safe,
                )
            }
        }

        9 -> composeContent(p1, p2) {
            // The title is centred and bold, white on the dark surface.
            Text(
                text = stringResource(2132018885),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }

        10 -> composeContent(p1, p2) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = stringResource(2132018884),
                    color = ThemeColors.TextPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // clip comes before background so the fill follows the 12 dp corners, and the
                // border gets the same shape so the outline and fill line up; padding comes last,
                // so it insets the content and not the tinted area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(ThemeColors.CautionContainer.copy(alpha = 0.1f))
                        .border(1.dp, ThemeColors.CautionContainer.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
                        .padding(12.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = t5.c_2.e(),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = ThemeColors.Caution,
                        )
                        // The text uses the same Caution color as the icon tint, so the row reads
                        // as one warning.
                        Text(
                            text = stringResource(2132018886),
                            color = ThemeColors.Caution,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }

        11 -> composeContent(p1, p2) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(ThemeColors.CautionContainer.copy(alpha = 0.15f), RoundedCornerShape(16.dp))
                    .border(1.dp, ThemeColors.CautionContainer.copy(alpha = 0.3f), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = t5.c_2.e(),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = ThemeColors.Caution,
                )
            }
        }

        // The title follows the same centred bold style as branch 9.
        12 -> composeContent(p1, p2) {
            Text(
                text = stringResource(2132018931),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }

        13 -> composeContent(p1, p2) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = stringResource(2132018925),
                    color = ThemeColors.TextPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The semibold Caution line sets this text off from the plain body text above it.
                Text(
                    text = stringResource(2132018927),
                    color = ThemeColors.Caution,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The bullets appear on screen in call order, which is not the order of their
                    // resource ids.
                    DeviceScreens.BulletPoint(stringResource(2132018928))
                    DeviceScreens.BulletPoint(stringResource(2132018930))
                    DeviceScreens.BulletPoint(stringResource(2132018929))
                }
                // This box repeats the clipped, tinted and bordered pattern of branch 10 in the
                // Safe color.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(ThemeColors.SafeContainer.copy(alpha = 0.1f))
                        .border(1.dp, ThemeColors.SafeContainer.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
                        .padding(12.dp),
                ) {
                    Text(
                        text = stringResource(2132018926),
                        color = ThemeColors.Safe,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }

        // Branches 14 to 20 each hand off to one section composable and add no layout of their
        // own.
        14 -> composeContent(p1, p2) {
            DeviceScreens.DeviceDetailsSection()
        }

        15 -> composeContent(p1, p2) {
            DeviceScreens.PairedDeviceSection()
        }

        16 -> composeContent(p1, p2) {
            DeviceScreens.UnpairedDeviceSection()
        }

        17 -> composeContent(p1, p2) {
            DeviceScreens.BondingStatusSection()
        }

        18 -> composeContent(p1, p2) {
            DeviceScreens.SignalSection()
        }

        19 -> composeContent(p1, p2) {
            DeviceScreens.DeviceNameSection()
        }

        20 -> composeContent(p1, p2) {
            DeviceScreens.DeviceSummarySection()
        }

        // When p2 is a ThreadContextElement, p1 is treated as a count, and a non-Int p1 counts as
        // 1. So null gives 2 and 2 gives 3, while a count of 0 returns the element itself. When p2
        // is not an element, p1 passes through unchanged.
        21 -> if (p2 is ThreadContextElement<*>) {
            val count = (p1 as? Int) ?: 1
            if (count == 0) p2 else count + 1
        } else {
            p1
        }

        // A non-null p1 must already be a ThreadContextElement and is returned first. Otherwise p2
        // is returned if it is one, or null if it is not. A non-null p1 of another type throws.
        22 -> (p1 as ThreadContextElement<*>?) ?: (p2 as? ThreadContextElement<*>)

        // This branch returns the first argument unchanged and ignores p2.
        23 -> p1

        24 -> composeContent(p1, p2) {
            // clip comes before background so the 0.42-alpha black fill forms a 38 dp circle
            // behind the close icon.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.42f)),
                contentAlignment = Alignment.Center,
            ) {
                // Unlike the decorative icons, this one carries a "Close" label so screen readers
                // can announce the control.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close",
                    tint = Color.White.copy(alpha = 0.9f),
                )
            }
        }

        25 -> composeContent(p1, p2) {
            // Branches 25 to 28 each render one onboarding page with no extra layout.
            OnboardingScreens.WelcomePage()
        }

        26 -> composeContent(p1, p2) {
            OnboardingScreens.PermissionsPage()
        }

        27 -> composeContent(p1, p2) {
            OnboardingScreens.HowItWorksPage()
        }

        28 -> composeContent(p1, p2) {
            OnboardingScreens.GetStartedPage()
        }

        else -> {
            // This is the fallback for every index outside 0 to 28. Both arguments are cast
            // without a check, so a wrong type throws. The result is an ArrayList whose first item
            // is a field of value and whose second is computed from value and scope.
            val scope = p1 as m0.a
            val value = p2 as Z0.g_2
            arrayListOf(value.B_3, Z0.E_2.a(value.A, Z0.E_2.a, scope))
        }
    }

    // Runs a composable body with the composer and change flags this lambda was invoked with.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    private fun composeContent(p1: Any?, p2: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
    }
}
