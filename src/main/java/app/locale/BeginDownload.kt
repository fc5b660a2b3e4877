package app.locale

/**
 * A language download was started: the screen registers its download listener.
 */
object BeginDownload : UiEffect
