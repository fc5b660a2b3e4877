package shizuku

/**
 * Where Shizuku stands for this app, from the package manager and Shizuku's binder.
 */
enum class ShizukuStatus {
    NOT_INSTALLED,
    NOT_RUNNING,
    NO_PERMISSION,
    GRANTED
}
