package app.checklist

/** The icon of a setup checklist item, one per task. */
enum class SetupIconType {
    SCAN,
    REVIEW,
    BACKGROUND,
    WIFI,
    VAULT,
    VIRUS_SCAN,
    VPN,
    WIDGET_STREAK,
    WIDGET_RESULTS,
}
