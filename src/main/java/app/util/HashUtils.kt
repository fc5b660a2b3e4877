package app.util

/**
 * The step of a generated hashCode that folds in a boolean field: (hash + field's hash) * factor.
 */
object HashUtils {
    @JvmStatic
    fun hashWithBoolean(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor
}
