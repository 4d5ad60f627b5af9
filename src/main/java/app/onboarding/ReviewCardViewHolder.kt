/*
 * Looks up the views of one review-reason card and builds a blur filter for it, kept as a field.
 * The blur radius is 4 dp converted to device pixels, and the title and subtitle are widened by
 * that radius on both sides when the holder is created.
 */
package app.onboarding

import android.graphics.BlurMaskFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valrivio.dorvitor.detector.R
import kotlin.math.roundToInt

internal class ReviewCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.iv_review_reason_icon)
    val titleView: TextView = itemView.findViewById(R.id.tv_review_reason_title)
    val subtitleView: TextView = itemView.findViewById(R.id.tv_review_reason_subtitle)
    val badgeView: TextView = itemView.findViewById(R.id.tv_badge_count)
    val cardView: CardView = itemView.findViewById(R.id.card_review_reason)
    
    val blurMaskFilter: BlurMaskFilter
    
    init {
        // For example, at density 2.75 the radius is 11.0 px, so 11 px is added at start and end.
        // At density 2.625 it is 10.5 px, which roundToInt rounds up to 11. The init block runs
        // once per holder, so rebinding never adds the padding again.
        val blurRadius = itemView.resources.displayMetrics.density * 4.0f
        blurMaskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        
        // Widen the text padding by the blur radius
        val padding = blurRadius.roundToInt()
        titleView.setPaddingRelative(
            titleView.paddingStart + padding,
            titleView.paddingTop,
            titleView.paddingEnd + padding,
            titleView.paddingBottom
        )
        subtitleView.setPaddingRelative(
            subtitleView.paddingStart + padding,
            subtitleView.paddingTop,
            subtitleView.paddingEnd + padding,
            subtitleView.paddingBottom
        )
    }
}
