package app.ui.model

import app.style.CategoryStyle

/** Width and height of an extent. */
data class Size(val width: CategoryStyle, val height: CategoryStyle) {
    /**
     * The default has zero width and zero height.
     */
    companion object {
        /** Default size constant. */
        val DEFAULT = Size(Extent.ZERO, Extent.ZERO)
    }
}
