package app.devicelist

/** A device row's risk, from least to most serious. */
enum class RiskLevel {
    SAFE,
    WARNING,
    DANGER,
}
