/*
 * A three-state switch whose declaration order fixes the ordinals: AUTO 0, DISABLED 1, ENABLED 2.
 */
package app.async;

public enum ToggleMode {
    AUTO,
    DISABLED,
    ENABLED
}
