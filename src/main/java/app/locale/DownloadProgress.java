/*
 * An event holding one download percentage, built by the download handler from downloaded and
 * total bytes. Two instances are equal exactly when their values match, and the hash is the
 * value's own.
 */
package app.locale;

public final class DownloadProgress implements UiEvent {
    public final int progress;

    public DownloadProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadProgress)) return false;
        DownloadProgress that = (DownloadProgress) obj;
        return this.progress == that.progress;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.progress);
    }

    @Override
    public final String toString() {
        return "DownloadProgress(progress=" + this.progress + ')';
    }
}
