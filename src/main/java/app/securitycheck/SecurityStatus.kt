package app.securitycheck

/** The security check's verdict: no trackers, trackers that did not follow, or one that moved with the user. */
enum class SecurityStatus { SAFE, WARNING, DANGER }
