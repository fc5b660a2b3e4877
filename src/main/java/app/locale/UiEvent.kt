package app.locale

/**
 * What the language screen and the split-install listener send to [LanguageViewModel.submit].
 */
interface UiEvent
