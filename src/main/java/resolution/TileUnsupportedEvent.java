package resolution;

/** The resolution was not applied. */
public final class TileUnsupportedEvent extends ResolutionState {
    public static final TileUnsupportedEvent INSTANCE = new TileUnsupportedEvent();

    private TileUnsupportedEvent() {
    }
}
