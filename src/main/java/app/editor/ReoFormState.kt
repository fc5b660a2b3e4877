package app.editor

/**
 * The custom-resolution form: the typed values, and the flags of the row being edited. key and
 * upfreqKey carry the row's Quick Settings and shortcut choices while its size stays the same.
 */
data class ReoFormState(
    val originalReso: String?,
    val isEdited: Boolean,
    val key: Boolean,
    val upfreqKey: Boolean,
    val isTested: Boolean,
    val scale: Float,
    val message: String?,
    val isNew: Boolean,
    val progress: Float,
    val isEditable: Boolean,
    val autoDensity: Boolean,
    val name: String,
    val density: String?,
    val height: String,
    val width: String
)
