/*
 * Binds one list to one of two card layouts, chosen by kind for the whole adapter rather than per
 * row: kind 0 shows DetectionCarouselItem icons with a pulse animation, and any other kind shows
 * NewsArticle cards. Because the items list is typed Any, the caller must pass elements that match
 * kind, or the casts in onBindViewHolder throw ClassCastException.
 */
package app.onboarding

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ImageTextBaseBinding
import app.dispatch.ActionRunnable

class OnboardingAdapter(
    private val items: List<Any>,
    private val kind: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored, so every holder is built from kind and all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (kind) {
            0 -> CarouselItemViewHolder(
                ImageTextBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> ProductViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_horizontal_card, parent, false)
            )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val item = items[position] as DetectionCarouselItem
                with((holder as CarouselItemViewHolder).binding) {
                    icon.setImageResource(item.imageRes)
                    label.text = item.title
                    // A recycled holder may still carry the animation from a previous bind, so it
                    // is cleared before a fresh pulse starts.
                    icon.clearAnimation()
                    icon.startAnimation(AnimationUtils.loadAnimation(root.context, R.anim.pulse))
                }
            }

            else -> {
                val item = items[position] as NewsArticle
                (holder as ProductViewHolder).apply {
                    iconView.setImageResource(item.imageRes)
                    iconView.post(ActionRunnable(24, this))
                    titleView.text = item.source
                    // Color.parseColor throws IllegalArgumentException if sourceColor or
                    // sourceBgColor is not a valid color string.
                    titleView.setTextColor(Color.parseColor(item.sourceColor))
                    titleView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.sourceBgColor))
                    subtitleView.text = item.date
                    priceView.text = item.title
                    badgeView.text = item.description
                }
            }
        }
    }

    /**
     * Stops the pulse when a carousel holder is recycled; holders of the other kind get no cleanup
     * here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (kind == 0) {
            (holder as CarouselItemViewHolder).binding.icon.clearAnimation()
        }
    }
}
