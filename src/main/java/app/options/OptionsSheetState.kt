package app.options

import ui.state.ResoItem

/** The options sheet of one row: the row it is open on. */
data class OptionsSheetState(val selectedItem: ResoItem? = null)
