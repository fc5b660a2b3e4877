package com.brabetra.pixels.data.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of reso_table: a stock display mode or a user's own resolution. The columns keep the
 * order ResolutionDetailsBinder binds and the defaults of the CREATE statement in
 * ResoDatabaseDelegate. The id is "HxW" for a stock mode and "HxW:dpi" (or "HxW:auto") otherwise.
 */
@Entity(tableName = "reso_table")
data class ResolutionDetails(
    @PrimaryKey val id: String,
    val resHeight: Float?,
    val resWidth: Float?,
    val resName: String?,
    val highestHz: Float?,
    val isStock: Boolean,
    val dpi: String?,
    @ColumnInfo(defaultValue = "0") val enableQs: Boolean = false,
    @ColumnInfo(defaultValue = "1") val isTested: Boolean = true,
    @ColumnInfo(defaultValue = "0") val isCoverScreen: Boolean = false,
    @ColumnInfo(defaultValue = "0") val enableSc: Boolean = false
) {

    /** name[HxW] with both sides truncated to int, as the status texts show it; without a name only [HxW]. */
    fun toDisplayString(): String = "${resName ?: ""}[${resHeight?.toInt()}x${resWidth?.toInt()}]"

    companion object {
        private val PERSISTED_FORM = Regex(
            "ResolutionDetails\\(id=(.*), resHeight=(.*), resWidth=(.*), resName=(.*), highestHz=(.*), " +
                "isStock=(.*), dpi=(.*), enableQs=(.*), isTested=(.*), isCoverScreen=(.*), enableSc=(.*)\\)",
            RegexOption.DOT_MATCHES_ALL
        )

        /**
         * The size the display shows now. With auto upscaling the id takes "auto" in place of the
         * dpi, as a resolution saved without a dpi does; dpi itself is always kept.
         */
        @JvmStatic
        fun create(height: Int, width: Int, dpi: String, autoUpscale: Boolean): ResolutionDetails =
            ResolutionDetails(
                "${height}x$width:${if (autoUpscale) "auto" else dpi}",
                height.toFloat(),
                width.toFloat(),
                null,
                null,
                false,
                dpi
            )

        /** Reads back the toString() form stored as the last working resolution; null if absent. */
        @JvmStatic
        fun parse(text: String?): ResolutionDetails? {
            val values = text?.let { PERSISTED_FORM.matchEntire(it) }?.groupValues ?: return null
            fun orNull(index: Int) = values[index].takeIf { it != "null" }
            return ResolutionDetails(
                values[1],
                orNull(2)?.toFloatOrNull(),
                orNull(3)?.toFloatOrNull(),
                orNull(4),
                orNull(5)?.toFloatOrNull(),
                values[6].toBoolean(),
                orNull(7),
                values[8].toBoolean(),
                values[9].toBoolean(),
                values[10].toBoolean(),
                values[11].toBoolean()
            )
        }
    }
}
