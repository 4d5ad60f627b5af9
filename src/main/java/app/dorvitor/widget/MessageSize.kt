package app.dorvitor.widget

/** Size class of the widget message layout. */
enum class MessageSize { SMALL, MEDIUM, LARGE }
