/*
 * Two selectable modes, CUSTOM_RESO and RESO_OPTIONS, in this declaration order.
 */
package app.pixels.sync;

public enum ResolutionMode {
    CUSTOM_RESO,
    RESO_OPTIONS
}
