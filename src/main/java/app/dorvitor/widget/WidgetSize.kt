package app.dorvitor.widget

/** Size class of a widget slot layout. */
enum class WidgetSize { SMALL, MEDIUM, LARGE }
