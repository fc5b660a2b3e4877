package app.util

object Hashing {
    /**
     * One step of a data-class hash: (hash + the boolean's hash) times multiplier.
     */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier
}
