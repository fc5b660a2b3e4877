package app.locale

/**
 * One-shot effects of [LanguageViewModel.effect] for the language screen.
 */
interface UiEffect
