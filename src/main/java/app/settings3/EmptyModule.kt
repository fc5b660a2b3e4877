package app.settings3

/**
 * The app-wide object handed to the language view model. Nothing calls a member on it.
 */
class EmptyModule
