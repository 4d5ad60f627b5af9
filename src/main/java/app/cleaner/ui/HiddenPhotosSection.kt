/*
 * Lays out a PIN lock screen whose sizes and spacing switch between a compact and a wide set at a
 * 560 dp width. The lockout flag recolors the lock icon, replaces any error text with a countdown,
 * passes false to the keypad and withholds the biometric callback. Four dots show how many digits
 * of pin are entered, turn red while errorMessage is set, and move sideways with shakeOffset. Key
 * presses are routed to handlePinDigit and handlePinBackspace along with onUnlocked and the shared
 * pin, error and attempt states.
 */
package app.cleaner.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * Lock screen content: status icon, title, status text, code indicator dots and keypad.
 */
@Composable
fun HiddenPhotosSection(
    isLockedOut: Boolean,
    title: String,
    subtitle: String,
    lockoutSeconds: Int,
    errorMessage: String?,
    shakeOffset: Animatable<Float, AnimationVector1D>,
    onUnlocked: () -> Unit,
    pinState: MutableState<String>,
    errorState: MutableState<String?>,
    attemptsState: MutableState<Int>,
    onBiometric: () -> Unit,
    pin: String,
) {
    BoxWithConstraints {
        // maxWidth is in dp, so this compares dp values; a 411 dp wide screen, for example, gets
        // the compact sizes.
        val compactLayout = maxWidth.value < 560f
        val iconSize = if (compactLayout) 56.dp else 72.dp
        val titleStyle = if (compactLayout) {
            MaterialTheme.typography.titleLarge
        } else {
            MaterialTheme.typography.headlineSmall
        }
        // thumbnailSize, actionSpacing and horizontalPadding are not used in this function; they
        // are only passed on to PinKeypad.
        val thumbnailSize = if (compactLayout) 62.dp else 72.dp
        val actionSpacing = if (compactLayout) 12.dp else 16.dp
        val horizontalPadding = if (compactLayout) 18.dp else 24.dp

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top spacer, like the other spacers, shrinks in the compact layout (8 dp instead
            // of 18 dp).
            Spacer(modifier = Modifier.height(if (compactLayout) 8.dp else 18.dp))
            StatusIcon(
                AppIcons.Lock,
                if (isLockedOut) AppColors.CRed else AppColors.CTeal,
                null,
                iconSize
            )
            Spacer(Modifier.height(if (compactLayout) 14.dp else 20.dp))
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = titleStyle
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = subtitle,
                color = Color.White.copy(alpha = 0.65f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // Lockout takes precedence, so errorMessage is not shown during lockout even when it
            // is non-null.
            if (isLockedOut) {
                Spacer(modifier = Modifier.height(10.dp))
                // The lockout string takes lockoutSeconds as its format argument.
                Text(
                    text = stringResource(id = R.string.hidden_photos_lockout, lockoutSeconds),
                    color = AppColors.CRed,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            } else if (errorMessage != null) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = errorMessage,
                    color = AppColors.CRed,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(if (compactLayout) 16.dp else 24.dp))
            // Indicator dots, shifted horizontally by the shake animation
            Row(
                modifier = Modifier.offset { IntOffset(shakeOffset.value.roundToInt(), 0) },
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Exactly four dots are drawn whatever the pin length. With pin "12", dots 0 and 1
                // are teal and dots 2 and 3 are slate; a pin longer than four fills all four.
                repeat(4) { index ->
                    Box(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(CircleShape)
                            .background(
                                when {
                                    // The error check comes first, so every dot turns red while an
                                    // error is shown, including dots for digits already entered.
                                    errorMessage != null -> AppColors.CRed
                                    index < pin.length -> AppColors.CTeal
                                    else -> AppColors.CSlate
                                }
                            )
                    )
                }
            }
            // The weighted spacer takes all the remaining height, which pushes the keypad to the
            // bottom of the column.
            Spacer(Modifier.weight(1f))
            // The arguments are positional, so their order must match PinKeypad's parameter list.
            PinKeypad(
                thumbnailSize,
                actionSpacing,
                horizontalPadding,
                !isLockedOut,
                { digit -> handlePinDigit(digit, onUnlocked, pinState, errorState, attemptsState) },
                { handlePinBackspace(onUnlocked, pinState, errorState, attemptsState) },
                if (!isLockedOut) onBiometric else null
            )
            Spacer(Modifier.height(if (compactLayout) 12.dp else 24.dp))
        }
    }
}
