package app.options

/** An overlay over the main screen; none is shown. */
enum class OverlayType {
    NONE
}
