package app.locale

/**
 * Replaces the listed language tags with a fresh scan.
 */
data class Refresh(val languages: List<String>) : UiEvent
