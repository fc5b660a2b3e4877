/*
 * Five shared event constants. Equals is not overridden, so events compare by identity, and each
 * constant differs from the others and from any new instance.
 */
package app.locale;

public final class LangEvent implements UiEvent {
    public static final LangEvent Installed = new LangEvent();
    public static final LangEvent Failed = new LangEvent();
    public static final LangEvent Started = new LangEvent();
    public static final LangEvent Downloading = new LangEvent();
    public static final LangEvent Idle = new LangEvent();
}
