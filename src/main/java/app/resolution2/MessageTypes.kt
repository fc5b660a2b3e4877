package app.resolution2

/** The kinds of message the list shows. */
object MessageTypes {
    const val INFO = 0

    /** The kind of a plain message. */
    @JvmStatic
    fun type(): Int = INFO
}
