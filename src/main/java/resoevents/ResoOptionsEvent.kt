package resoevents

/** What the options sheet of one row asks of the view model. */
sealed class ResoOptionsEvent

/** The apply button: apply the row. */
object PrimaryClickEvent : ResoOptionsEvent()

/** The preview button: try the row with the auto-revert countdown, or stop a running try. */
object SecondaryClickEvent : ResoOptionsEvent()

/** The Quick Settings tile switch: the row's enableQs. */
class TiledToggled(val enabled: Boolean) : ResoOptionsEvent()

/** The app shortcuts switch: the row's enableSc. */
class ShortcutToggled(val enabled: Boolean) : ResoOptionsEvent()
