/*
 * Pairs a category's title string resource id with its icon.
 */
package app.devicelist

import androidx.compose.ui.graphics.vector.ImageVector

data class DeviceCategoryUiConfig(val titleRes: Int, val icon: ImageVector)
