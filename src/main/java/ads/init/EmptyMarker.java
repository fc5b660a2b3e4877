/*
 * Marker interface with no members, so implementing it adds no behavior.
 */
package ads.init;

public interface EmptyMarker {
}
