/*
 * Draws a paywall screen in Jetpack Compose built around a six-sector wheel, plus a full-screen
 * success overlay. PaywallContent keeps the screen state in remembered MutableStates and an
 * Animatable angle. A tap on the center button does one of two things. It spins the wheel for four
 * seconds, or, once a spin has finished or the caller passed isYearly as true, it starts a
 * purchase through purchaseListener. PricingList redraws the sectors at the current angle, and
 * SuccessContent is shown over everything through AnimatedVisibility while showCelebration is
 * true. The caller reports the purchase result back through hasAdaptyProfile, which hides the
 * overlay and, on false, re-enables the button.
 */
package app.premium

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

// Цвета
val AccentColor = Color(0xFF0F2E22)
/**
 * The palette values are public and top-level, so every composable in this file shares them, and
 * changing one restyles each place that uses it.
 */
val PrimaryColor = Color(0xFF051811)
val SecondaryColor = Color(0xFF253A32)
val WhiteColor = Color.White
/**
 * GrayColor serves as the highlight color in this file: the success title, the glow under the
 * wheel, the thin outer ring and the ready-to-buy label all use it.
 */
val GrayColor = Color(0xFF66FF99)
val TextColor = Color.White
val BlackColor = Color.Black

/**
 * A full-screen overlay with a 70% black scrim and a centered column: an emoji, then three
 * localized lines that shrink from 36 to 24 to 16 sp. It takes no parameters and holds no state,
 * so PaywallContent alone decides when it appears.
 */
@Composable
fun SuccessContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "🎉", fontSize = 80.sp, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.SuccessPayment),
                style = TextStyle(
                    color = GrayColor,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Black,
                    shadow = Shadow(
                        color = Color.Black.copy(alpha = 0.5f),
                        blurRadius = 10f
                    ),
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.SuccessPaymentSubTitle),
                style = TextStyle(
                    color = TextColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.SuccessPaymentSubSubTitle),
                style = TextStyle(
                    color = WhiteColor.copy(alpha = 0.7f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Draws the wheel as filled pie slices across the whole canvas, using only each item's
 * backgroundColor. wheelSize is used as a rotation angle in degrees. The caller passes
 * Animatable.value, so each animation frame arrives here as a new angle.
 */
@Composable
fun PricingList(items: List<WheelItem>, wheelSize: Float) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Сектора колеса, повёрнутые на текущий угол
        val sweep = 360f / items.size
        // rotate pivots on the canvas center by default, so a positive angle turns the whole wheel
        // clockwise while the sectors keep their relative order.
        rotate(wheelSize) {
            // With six items, sweep is 60°. Subtracting 90° makes index 0 start at 12 o'clock,
            // because Compose measures 0° at 3 o'clock, clockwise; index 2 therefore covers 30° to
            // 90°. An empty list gives an infinite sweep, but the loop then draws nothing.
            items.forEachIndexed { index, item ->
                drawArc(
                    color = item.backgroundColor,
                    startAngle = index * sweep - 90f,
                    sweepAngle = sweep,
                    useCenter = true
                )
            }
        }
    }
}

/**
 * isYearly seeds the local mode and premium flags and picks the title text. hasAdaptyProfile is
 * null until a purchase result is known, then true or false. purchaseRestoreListener is called
 * after each finished spin, and onClickTerms and onClicklose serve the bottom link and the close
 * icon.
 */
@Composable
fun PaywallContent(
    isYearly: Boolean,
    hasAdaptyProfile: Boolean?,
    purchaseListener: () -> Unit,
    purchaseRestoreListener: () -> Unit,
    onClickTerms: () -> Unit,
    onClicklose: () -> Unit
) {
    // This scope is tied to the composable. If the screen leaves composition, the spin coroutine
    // is cancelled and the steps after animateTo do not run.
    val scope = rememberCoroutineScope()

    // These four strings are looked up by numeric id rather than by R.string name. They feed the
    // wheel items and also act as the keys of the remembered list below.
    val discountText = stringResource(2132018491)
    val freeText = stringResource(2132018490)
    val bonusLabel = stringResource(2132018489)
    val bonusText = stringResource(2132018492)

    // Создаем список элементов колеса
    val items = remember(discountText, freeText, bonusLabel, bonusText) {
        // The six items alternate dark and light fills with matching text colors. The first four
        // share discountText and differ only in their percentage labels. The list is rebuilt only
        // when one of the four strings changes.
        listOf(
            WheelItem(SecondaryColor, TextColor, "10%", discountText),
            WheelItem(WhiteColor, BlackColor, "25%", discountText),
            WheelItem(SecondaryColor, TextColor, "50%", discountText),
            WheelItem(WhiteColor, BlackColor, "75%", discountText),
            WheelItem(SecondaryColor, TextColor, "FREE", freeText),
            WheelItem(WhiteColor, BlackColor, bonusLabel, bonusText)
        )
    }

    // Every flag here uses remember without a key, so after the first composition later values of
    // isYearly do not reset them; only the LaunchedEffect below reacts to it.
    val isSpinning = remember { mutableStateOf(false) }
    // selectedYearly decides what the center button does: false spins the wheel and true starts a
    // purchase. In this code it only ever moves from false to true, at the end of a spin.
    val selectedYearly = remember { mutableStateOf(isYearly) }
    val showCelebration = remember { mutableStateOf(false) }
    // isPremium switches the bottom slot from an empty spacer to the terms link. Like
    // selectedYearly, it starts from isYearly and becomes true after a spin.
    val isPremium = remember { mutableStateOf(isYearly) }
    // Set on a purchase tap and cleared only when hasAdaptyProfile reports false.
    val isLoadingPurchase = remember { mutableStateOf(false) }

    // Угол поворота колеса
    val wheelSize = remember { Animatable(0f) }

    // Runs on first composition and again whenever isYearly changes. Only a true value acts,
    // resetting the angle to 0° at once with no animation; snapTo also stops any animation running
    // on this Animatable.
    LaunchedEffect(isYearly) {
        if (isYearly) {
            wheelSize.snapTo(0f)
        }
    }

    // Результат покупки пришёл — прячем оверлей, при неудаче снимаем загрузку
    if (hasAdaptyProfile != null && isLoadingPurchase.value) {
        // This check sits in the composition body, so it runs on every recomposition. On true,
        // loading stays set, and the button remains disabled with the loading label. On false,
        // clearing loading stops the condition from matching again, so the block acts once per
        // failed result.
        showCelebration.value = false
        if (!hasAdaptyProfile) {
            isLoadingPurchase.value = false
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(AccentColor, PrimaryColor)
                )
            )
    ) {
        // Крестик для закрытия
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 48.dp, end = 16.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.1f))
                .clickable { onClicklose() },
            contentAlignment = Alignment.Center
        ) {
            // The enclosing box applies padding before size, clip and clickable. Only the 40dp
            // circle is therefore tinted and tappable, and its ripple stays round; the icon inside
            // is 20dp and centered.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(id = R.string.close_desc),
                tint = Color.White.copy(alpha = 0.7f),
                modifier = Modifier.size(20.dp)
            )
        }

        // SpaceBetween spreads the three children (title, wheel, bottom slot) over the padded
        // height, which is why the bottom slot always holds something.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Заголовок
            Column(
                modifier = Modifier.padding(top = 56.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title follows the isYearly parameter directly, not selectedYearly, so it
                // does not change after a spin switches the button to purchase mode.
                if (isYearly) {
                    Text(
                        text = stringResource(id = R.string.paywall_title_line1),
                        style = TextStyle(
                            color = TextColor,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Black,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.5f),
                                blurRadius = 10f
                            )
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.paywall_title_line2),
                        style = TextStyle(
                            color = TextColor,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Black,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.5f),
                                blurRadius = 10f
                            )
                        )
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(id = R.string.paywall_subtitle),
                        style = TextStyle(
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.texts_add_to_qr_code_feature_title_line_1),
                        style = TextStyle(
                            color = TextColor,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Black,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.5f),
                                blurRadius = 10f
                            )
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.texts_add_to_qr_code_feature_title_line_2),
                        style = TextStyle(
                            color = TextColor,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Black,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.5f),
                                blurRadius = 10f
                            )
                        )
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(id = R.string.texts_add_to_qr_code_feature_description),
                        style = TextStyle(
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }

            // Колесо
            Box(
                modifier = Modifier
                    .size(360.dp)
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Свечение под колесом
                Box(
                    modifier = Modifier
                        .size(320.dp)
                        .graphicsLayer { alpha = 0.8f }
                        .background(GrayColor.copy(alpha = 0.3f), CircleShape)
                )

                // The padded 360dp box leaves 328dp of content, which the 320dp glow nearly fills.
                // The sectors are 300dp and the rings 315dp, so the rings sit 7.5dp outside the
                // sector edge.
                Box(modifier = Modifier.size(300.dp)) {
                    // Reading wheelSize.value during composition subscribes PaywallContent to the
                    // Animatable. Each frame of the spin therefore recomposes and redraws the
                    // sectors at the new angle.
                    PricingList(
                        items = items,
                        wheelSize = wheelSize.value
                    )
                }

                // Обод колеса
                Box(
                    modifier = Modifier
                        .size(315.dp)
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                ) {
                    // Offscreen compositing renders this layer into its own buffer before drawing
                    // it. The 6dp white stroke is centered on a circle whose radius is half the
                    // 315dp box.
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        drawCircle(color = Color.White, style = Stroke(width = 6.dp.toPx()))
                    }
                }

                // A thinner 2dp ring of translucent GrayColor, the same 315dp size, drawn after
                // and so over the white rim.
                Canvas(modifier = Modifier.size(315.dp)) {
                    drawCircle(color = GrayColor.copy(alpha = 0.5f), style = Stroke(width = 2.dp.toPx()))
                }

                // Указатель
                Canvas(
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.TopCenter)
                        .offset(y = 8.dp)
                ) {
                    // The triangle's apex is at the bottom center, so it points down into the
                    // wheel. The wheel's top edge is (328 − 300) / 2 = 14dp below the content top,
                    // and the pointer spans 8dp to 38dp, so its tip overlaps the sectors by 24dp.
                    val path = Path().apply {
                        moveTo(size.width / 2f, size.height)
                        lineTo(0f, 0f)
                        lineTo(size.width, 0f)
                        close()
                    }
                    drawPath(path = path, color = Color.White)
                }

                // Основная кнопка
                Box(
                    modifier = Modifier
                        .size(90.dp)
                        .clip(CircleShape)
                        .background(
                            brush = Brush.radialGradient(
                                colors = listOf(Color(0xFF2E5C48), Color(0xFF0E291F))
                            )
                        )
                        .border(2.dp, Color.White.copy(alpha = 0.8f), CircleShape)
                        .clickable(
                            enabled = !isSpinning.value &&
                                (selectedYearly.value && !isLoadingPurchase.value || !selectedYearly.value)
                        ) {
                            // The enabled condition reduces to: not spinning, and not a loading
                            // purchase in purchase mode. In spin mode any tap on an idle wheel is
                            // accepted; in purchase mode a tap counts only before the first
                            // purchase or after a failed result.
                            if (selectedYearly.value) {
                                // Loading is set before purchaseListener runs. This disables the
                                // button and switches its label until hasAdaptyProfile answers
                                // false.
                                isLoadingPurchase.value = true
                                purchaseListener()
                            } else {
                                // Set before the coroutine launches, so the button is disabled and
                                // shows the spinning label for the whole animation.
                                isSpinning.value = true
                                scope.launch {
                                    // The target adds 1800°, which is five full turns, to the
                                    // current angle over 4000 ms with an easing-out curve. Because
                                    // 1800 is a multiple of 360, the wheel stops where it started;
                                    // from 0° it ends at 1800°, the same orientation.
                                    wheelSize.animateTo(
                                        targetValue = wheelSize.value + 1800f,
                                        animationSpec = tween(
                                            durationMillis = 4000,
                                            easing = FastOutSlowInEasing
                                        )
                                    )
                                    // These steps run only if animateTo finishes normally, since a
                                    // cancelled animation throws and skips them. A finished spin
                                    // moves the button to purchase mode, shows the terms link and
                                    // the success overlay, then calls purchaseRestoreListener.
                                    isSpinning.value = false
                                    selectedYearly.value = true
                                    isPremium.value = true
                                    showCelebration.value = true
                                    purchaseRestoreListener()
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Labels are chosen in priority order: spinning first, then ready to buy, then
                    // loading. Otherwise the two-line prompt shows, which the conditions leave
                    // only for spin mode with nothing loading.
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        if (isSpinning.value) {
                            Text(
                                text = stringResource(2132018501),
                                color = TextColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Black,
                                textAlign = TextAlign.Center
                            )
                        } else if (selectedYearly.value && !isLoadingPurchase.value) {
                            Text(
                                text = stringResource(2132018497),
                                color = GrayColor,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Black
                            )
                        } else if (isLoadingPurchase.value) {
                            Text(
                                text = stringResource(2132018498),
                                color = TextColor.copy(alpha = 0.5f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Black
                            )
                        } else {
                            Text(
                                text = stringResource(2132018500),
                                color = TextColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Black
                            )
                            Text(
                                text = stringResource(2132018499),
                                color = TextColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Black
                            )
                        }
                    }
                }
            }

            // Ссылка под колесом
            if (isPremium.value) {
                // The outer bottom padding lies outside the border and the tap area. The inner
                // 12dp vertical padding lies inside them, making the tappable height larger than
                // the text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                        .border(1.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                        .clickable { onClickTerms() }
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(2132018493),
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            } else {
                // Keeps the third slot occupied while the link is hidden, so SpaceBetween still
                // lays out three children.
                Spacer(modifier = Modifier.height(56.dp))
            }
        }

        // Declared last inside the root Box, so the overlay is drawn above the close button and
        // the whole wheel, filling the screen while showCelebration is true.
        AnimatedVisibility(
            visible = showCelebration.value,
            modifier = Modifier.fillMaxSize()
        ) {
            SuccessContent()
        }
    }
}
