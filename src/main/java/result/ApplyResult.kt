package result

/** Whether a resolution that was asked for is the one the display has. */
enum class ApplyResult {
    SUCCESS,
    NOT_APPLIED
}
