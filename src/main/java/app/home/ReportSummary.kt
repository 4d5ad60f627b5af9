package app.home

/** A safety tip shown on the home screen: its topic and its text. */
data class ReportSummary(val category: String, val text: String)
