/*
 * Gives ViewPager2 pages a depth effect where off-center pages shrink, fade, slide and sink.
 */
package app.onboarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // At position 0.5 the scale is 0.925, alpha 0.75 and translationX minus an eighth of the
        // width.
        val scaleFactor = 0.85f + (1 - kotlin.math.abs(position)) * 0.15f
        page.scaleY = scaleFactor
        when {
            position < -1f -> page.alpha = 0f
            position <= 1f -> page.alpha = 0.5f + (1 - kotlin.math.abs(position)) * 0.5f
            else -> page.alpha = 0f
        }
        page.translationX = -position * page.width * 0.25f
        page.translationZ = (1 - kotlin.math.abs(position)) * 10
    }
}
