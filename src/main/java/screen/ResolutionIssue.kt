package screen

/**
 * Why a resolution is out of range: a side beyond its bounds of the largest display mode, or a dpi
 * far from the one expected for the new size.
 */
enum class ResolutionIssue {
    OKAY,
    HIRESHEIGHTWARNING,
    LOWRESHEIGHTWARNING,
    HIRESWIDTHWARNING,
    LOWRESWIDTHWARNING,
    LOWDPIWARNING,
    HIDPIWARNING
}
