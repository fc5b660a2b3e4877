package controller

import screen.ResolutionIssue

/**
 * What applying a resolution came to: applied, or the reason it was not.
 */
sealed class ResolutionResult

object Success : ResolutionResult()

/** WRITE_SECURE_SETTINGS is not held and no elevated route can grant it. */
object NoPermission : ResolutionResult()

/** Both sides are at or below the smallest size the engine allows. */
object ResolutionTooLow : ResolutionResult()

/** The window manager service has to be bound before the change can be made. */
object ServiceRequired : ResolutionResult()

/** The window manager service could not be reached. */
object ServiceUnavailable : ResolutionResult()

data class Failed(val message: String) : ResolutionResult()

/** The resolution lies outside the range the engine applies without asking. */
data class Warning(val issue: ResolutionIssue) : ResolutionResult()
