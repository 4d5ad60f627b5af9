package app.vpn.support

// Supporting data types
data class Query(
    val name: String
)
