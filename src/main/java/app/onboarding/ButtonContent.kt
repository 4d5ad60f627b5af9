/*
 * Draws the inside of an onboarding button: a box that fills the space it is given, with a
 * diagonal two-color gradient, a faint accent outline and a bold white label centered beside a
 * small trailing icon. It is an extension on RowScope, so it can only be called from inside a Row
 * content lambda.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import app.icons.buttonTrailingIcon
import app.theme.ButtonBorderAccent
import app.theme.ButtonGradientEnd
import app.theme.ButtonGradientStart

@Composable
fun RowScope.ButtonContent(isEmphasized: Boolean) {
    // With no start or end given, Brush.linearGradient runs from the top-left corner to the
    // bottom-right corner of the area it fills.
    val buttonGradient = Brush.linearGradient(
        colors = listOf(ButtonGradientStart, ButtonGradientEnd),
    )
    // The same shape goes to both background and border, so the fill and the 1 dp outline share
    // the same 16 dp corners.
    val shape = RoundedCornerShape(16.dp)

    // fillMaxSize lets the gradient cover all the space the enclosing row hands over, and border
    // comes after background so the outline is drawn over the fill.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = buttonGradient, shape = shape)
            .border(
                width = 1.dp,
                color = ButtonBorderAccent.copy(alpha = 0.25f),
                shape = shape
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The label and icon are grouped in their own row, 10 dp apart, so the outer box centers
        // them as one unit.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label resource depends on the emphasis flag.
            Text(
                text = stringResource(if (isEmphasized) 2132018129 else 2132018191),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.4.sp,
            )
            // The null content description leaves the icon out of accessibility output, so screen
            // readers announce only the label.
            Icon(
                imageVector = buttonTrailingIcon(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White,
            )
        }
    }
}
