package app.attribution

/** Whether a tracker is still bonded to its owner's device; an unbonded one is travelling alone. */
enum class Equivalence {
    BONDED,
    UNBONDED,
}
