package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Row of day cells. When selection is enabled, the day matching the selected cell
 * gets the animated cell; every other day gets a plain status item.
 */
@Composable
fun FlowRowContent(
    days: List<DayState>,
    selectable: Boolean,
    selectedCell: Int?,
    isPressed: Boolean,
    bounceScale: State<Boolean>
) {
    days.forEach { day ->
        when {
            // Off selection, a null selectedCell or a non-matching day all get the plain item.
            // bounceScale.value is read only for the selected day.
            selectable && selectedCell != null && day.dayNumber == selectedCell -> {
                PaywallScreens.animateDayScale(
                    day.dayNumber,
                    bounceScale.value,
                    day.isChecked,
                    isPressed
                )
            }
            else -> {
                PaywallScreens.dayStatusItem(
                    dayNumber = day.dayNumber,
                    isToday = day.isToday,
                    isPressed = isPressed
                )
            }
        }
    }
}
