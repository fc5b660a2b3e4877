package state

/** A screen that can ask the Quick Settings tile to refresh. */
interface TileUpdater {
    fun requestTileUpdate()
}
