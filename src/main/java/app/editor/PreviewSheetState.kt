package app.editor

import com.brabetra.pixels.data.room.model.ResolutionDetails

/** What the preview of a resolution shows: the row tried, the one before it, and its progress. */
data class PreviewSheetState(
    val details: ResolutionDetails?,
    val previous: ResolutionDetails?,
    val isRunning: Boolean,
    val isTested: Boolean,
    val message: String?,
    val progress: Int?,
    val seconds: Int?,
    val isSaved: Boolean,
    val isCancelled: Boolean
)
