package ad

import com.brabetra.pixels.data.room.model.ResolutionDetails

/** One-shot outcome of applying the custom resolution sheet, consumed by ResoEventCollector. */
sealed class ApplyEvent {
    /** The form is valid: [details] is to be applied; [label] names it in the messages. */
    class Message(val details: ResolutionDetails, val label: String?) : ApplyEvent()

    /** A running apply was stopped. */
    object Reset : ApplyEvent()

    /** WRITE_SECURE_SETTINGS is missing. */
    object Permission : ApplyEvent()

    /** A field is empty or not a number. */
    object InvalidInput : ApplyEvent()
}
