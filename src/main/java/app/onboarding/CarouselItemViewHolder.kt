/*
 * Holds the inflated image-and-text binding for one carousel row.
 */
package app.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBaseBinding

class CarouselItemViewHolder(val binding: ImageTextBaseBinding) : RecyclerView.ViewHolder(binding.root)
