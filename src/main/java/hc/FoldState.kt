package hc

/**
 * Which screen of a foldable is in use: UNSET until known, IS_FOLDED on the outer (cover) screen,
 * IS_NOT_FOLDED when open.
 */
enum class FoldState {
    UNSET,
    IS_FOLDED,
    IS_NOT_FOLDED
}
