package app.request

/** A resolution asked for by its row id. */
data class DisplayRequest(val resoId: String)
