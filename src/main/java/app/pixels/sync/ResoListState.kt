package app.pixels.sync

/** The message line over the list and its kind. */
data class ResoListState(val message: String? = null, val type: Int)
