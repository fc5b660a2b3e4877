package resolution;

/**
 * What the Quick Settings tile shows after its cycler acted: Success, CurrentlyApplied and
 * NotTested carry the resolution, the two events carry nothing.
 */
public abstract sealed class ResolutionState
        permits Success, CurrentlyApplied, NotTested, TileNoResoEvent, TileUnsupportedEvent {
}
