/*
 * Styling values applied to each option card in SingleChoiceQuestion.render; the colour lists may
 * be null, and the sizes are passed to the card unchanged.
 */
package app.cancelflow

import android.content.res.ColorStateList

data class OptionCardResources(
    val strokeColors: ColorStateList?,
    val backgroundColors: ColorStateList?,
    val rippleColors: ColorStateList?,
    val checkedIconTint: ColorStateList?,
    val strokeWidth: Int,
    val checkedIconMargin: Int,
    val checkedIconSize: Int,
)
