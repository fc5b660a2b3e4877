package resolution;

/** No row is marked for the tile. */
public final class TileNoResoEvent extends ResolutionState {
    public static final TileNoResoEvent INSTANCE = new TileNoResoEvent();

    private TileNoResoEvent() {
    }
}
