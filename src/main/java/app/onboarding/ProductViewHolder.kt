/*
 * Holds the views of one product row, looked up once when the holder is created so that later
 * bindings can reuse them.
 */
package app.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = view.findViewById(R.id.productLocaleIcon)
    val titleView: TextView = view.findViewById(R.id.productTitleText)
    val subtitleView: TextView = view.findViewById(R.id.productSubtitleText)
    val priceView: TextView = view.findViewById(R.id.productPriceBadge)
    /**
     * badgeView is bound to the productFreeChip view.
     */
    val badgeView: TextView = view.findViewById(R.id.productFreeChip)

}
