package ad

import com.brabetra.pixels.data.room.model.ResolutionDetails

/** One-shot outcome of saving the custom resolution sheet, consumed by ResoEventCollector. */
sealed class ResultEvent {
    sealed class Unit : ResultEvent() {
        /** WRITE_SECURE_SETTINGS is missing. */
        object ResultEventPermission : Unit()

        /** A field is empty or not a number: the empty fields are flagged. */
        object ResultEventRestore : Unit()

        /** The form is valid: [details] is to be saved. */
        class ResultEventSubmit(val details: ResolutionDetails) : Unit()
    }
}
