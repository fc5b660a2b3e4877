/*
 * Names each separately rebindable part of a resolution row, carried as diff payloads.
 */
package app.resolution3;

public enum ResolutionField{
        NAME, TYPE, SIZE, DPI, QS, SC
    }
