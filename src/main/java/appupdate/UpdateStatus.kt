package appupdate

/**
 * What the store's update check found for the About screen.
 */
sealed interface UpdateStatus

/** The store has no version newer than this one. */
object NoUpdate : UpdateStatus

/** The store offers a newer version. */
object UpdateAvailable : UpdateStatus

/** The store could not be asked, or has not answered yet. */
object NoUpdateInfo : UpdateStatus
