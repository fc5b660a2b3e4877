package app.resolution2

/**
 * The seconds left before an applied resolution is reverted; -1 once the sequence has ended.
 */
data class Countdown(val seconds: Int)
