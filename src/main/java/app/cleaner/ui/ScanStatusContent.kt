/*
 * Renders a full-screen, nearly opaque black photo viewer whose zoom and pan live in
 * MutableFloatState values owned by the caller. The image comes from a State that may hold null,
 * in which case a centered placeholder text is shown instead. Gestures on the image write scale
 * and offsets straight into those states, and graphicsLayer reads them back when it next draws. A
 * close button sits at the top end and two action buttons sit at the bottom, each only forwarding
 * to its callback.
 */
package app.cleaner.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Every piece of view state is passed in, so the caller decides how long zoom and pan persist.
 */
@Composable
fun PhotoViewerContent(
    onClose: () -> Unit,
    bitmap: State<ImageBitmap?>,
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
) {
    // Children of this Box are layered in order, so the buttons declared after the image are drawn
    // on top of it.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.95f))) {
        val image = bitmap.value
        if (image != null) {
            // pointerInput keyed on Unit keeps a single gesture detector for as long as this Image
            // stays in composition.
            Image(
                bitmap = image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(
                        scaleX = scale.floatValue,
                        scaleY = scale.floatValue,
                        translationX = offsetX.floatValue,
                        translationY = offsetY.floatValue,
                    )
                    .pointerInput(Unit) {
                        // Pinch to zoom, drag to pan
                        detectTransformGestures { _, pan, zoom, _ ->
                            scale.floatValue *= zoom
                            // Zoom factors multiply, so pinches of 1.5 and then 2 give a scale of
                            // 3, while pan deltas in pixels add to the offsets.
                            offsetX.floatValue += pan.x
                            offsetY.floatValue += pan.y
                        }
                    },
                contentScale = ContentScale.Fit,
            )
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // 2132018656 is a string resource id
                Text(text = stringResource(2132018656), color = Color.White)
            }
        }
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
        ) {
            Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
        }
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The share icon calls onPrimaryAction and the delete icon calls onSecondaryAction;
            // neither icon has a content description.
            IconButton(onClick = onPrimaryAction) {
                Icon(Icons.Default.Share, contentDescription = null, tint = Color.White)
            }
            IconButton(onClick = onSecondaryAction) {
                Icon(Icons.Default.Delete, contentDescription = null, tint = Color.White)
            }
        }
    }
}
