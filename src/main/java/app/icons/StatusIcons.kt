/*
 * Lazily builds and caches stroke-only vector icons. Each getter returns its nullable cache when
 * set; otherwise it builds the icon on a 24-unit viewport, stores the result and returns it. Two
 * helpers sit alongside the icons. One folds the scopes of a collection of types into a single
 * value. The other turns a BiometricPrompt error code into a localized message from the given
 * Context.
 */
package app.icons

import Bb.C_2
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

@Suppress("NewApi", "AssignedValueIsNeverRead")

object StatusIcons {
    /**
     * Combines the scopes of [types]: no types give the empty scope, one type its own scope,
     * more types a chained scope that is wrapped once more.
     */
    fun mergeScopes(message: String, types: Collection<C_2>): ub.o {
        // Each type contributes its p0() result. The list returned by j8.b_2.U, not types itself,
        // decides which branch below runs.
        val scopes = j8.b_2.U(types.map { it.p0() })
        val chained: ub.o = when (scopes.size) {
            // No scopes map to the fixed ub.n_2.b value, and message is not used in this case.
            0 -> ub.n_2.b
            1 -> scopes[0]
            else -> ub.a(message, scopes.toTypedArray())
        }
        // The early return keeps single and empty results unwrapped. For three types with scopes
        // s1, s2 and s3, the result is ub.k_2(ub.a(message, [s1, s2, s3])).
        if (scopes.size <= 1) {
            return chained
        }
        return ub.k_2(chained)
    }

    fun biometricErrorMessage(context: Context?, errorCode: Int): String {
        // A null context yields an empty string without logging, so callers get no message instead
        // of an exception.
        if (context == null) return ""
        return when (errorCode) {
            BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE -> context.getString(2132017652)
            // Temporary and permanent lockout share one message resource.
            BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT,
            BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT -> context.getString(2132017654)
            BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED -> context.getString(2132017656)
            BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS -> context.getString(2132017655)
            BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT -> context.getString(2132017653)
            else -> {
                Log.e("BiometricUtils", "Unknown error code: $errorCode")
                context.getString(2132017474)
            }
        }
    }

    /**
     * Cache for ShieldOff, null until the first read. Resetting it to null forces a rebuild.
     */
    var shieldOffIcon: ImageVector? = null
    /**
     * Icon representing an unprotected or disabled protection state.
     */
    val ShieldOff: ImageVector get() {
        shieldOffIcon?.let { return it }
        val iconBuilder = ImageVector.Builder(
            name = "ShieldOff",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // Slash from (2, 2) to (22, 22) across the whole viewport. Both shield pieces
                // below stop short of it.
                add(PathNode.MoveTo(2.0f, 2.0f))
                add(PathNode.RelativeLineTo(20.0f, 20.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // Lower-left shield piece. It starts at (5, 5) on the slash, runs down the left
                // side to (4, 13), curves to the bottom tip and ends at (18.24, 18.24), again on
                // the slash.
                add(PathNode.MoveTo(5.0f, 5.0f))
                add(PathNode.RelativeArcTo(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -1.0f, 1.0f))
                add(PathNode.RelativeVerticalTo(7.0f))
                add(PathNode.RelativeCurveTo(0.0f, 5.0f, 3.5f, 7.5f, 7.67f, 8.94f))
                add(PathNode.RelativeArcTo(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.67f, 0.01f))
                add(PathNode.RelativeCurveTo(2.35f, -0.82f, 4.48f, -1.97f, 5.9f, -3.71f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // Upper-right piece. It runs from (9.309, 3.652) over the top notch at (11.24,
                // 2.28) to (12.76, 2.28), out to (20, 6), down to (20, 13), and ends at (19.92,
                // 14.264).
                add(PathNode.MoveTo(9.309f, 3.652f))
                add(PathNode.ArcTo(12.252f, 12.252f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 11.24f, 2.28f))
                add(PathNode.RelativeArcTo(1.17f, 1.17f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.52f, 0.0f))
                add(PathNode.CurveTo(14.51f, 3.81f, 17.0f, 5.0f, 19.0f, 5.0f))
                add(PathNode.RelativeArcTo(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.0f, 1.0f))
                add(PathNode.RelativeVerticalTo(7.0f))
                add(PathNode.RelativeArcTo(9.784f, 9.784f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.08f, 1.264f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        return iconBuilder.build().also { shieldOffIcon = it }
    }

    var plusIcon: ImageVector? = null
    /**
     * A plus sign icon.
     */
    val Plus: ImageVector get() {
        // Lazy build, same as the other getters.
        plusIcon?.let { return it }
        val iconBuilder = ImageVector.Builder(
            name = "Plus",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // Two 14-long strokes, from 5 to 19 on each axis, crossing at the centre (12, 12).
                add(PathNode.MoveTo(5.0f, 12.0f))
                add(PathNode.RelativeHorizontalTo(14.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(12.0f, 5.0f))
                add(PathNode.RelativeVerticalTo(14.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        return iconBuilder.build().also { plusIcon = it }
    }

    var bluetoothIcon: ImageVector? = null
    /**
     * Represents Bluetooth connectivity.
     */
    val Bluetooth: ImageVector get() {
        bluetoothIcon?.let { return it }
        val iconBuilder = ImageVector.Builder(
            name = "Bluetooth",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // One open path traced in order through (7, 7), (17, 17), (12, 22), (12, 2), (17,
                // 7) and (7, 17). VerticalTo and LineTo are absolute and the rest are relative,
                // and round joins smooth each turn.
                add(PathNode.MoveTo(7.0f, 7.0f))
                add(PathNode.RelativeLineTo(10.0f, 10.0f))
                add(PathNode.RelativeLineTo(-5.0f, 5.0f))
                add(PathNode.VerticalTo(2.0f))
                add(PathNode.RelativeLineTo(5.0f, 5.0f))
                add(PathNode.LineTo(7.0f, 17.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        return iconBuilder.build().also { bluetoothIcon = it }
    }

    var extraIconCache: ImageVector? = null
    var spareIconCache: ImageVector? = null
    var reserveIconCache: ImageVector? = null
}
