package app.ui.highlight

/**
 * A highlight that the list state may carry; nothing in the tree sets one or reads its members.
 */
class Highlight
