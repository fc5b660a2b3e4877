package app.pixels.sync

/**
 * The main screen's session: the seconds before a tried resolution reverts, and the count of
 * sessions in which a resolution was applied, counted once per session.
 */
data class SessionState(val previewDuration: Int, val isSessionCounted: Boolean, val sessionCount: Int)
