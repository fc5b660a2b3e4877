/*
 * A toast effect with a fixed failure message; all instances are equal to one another and share
 * one constant hash code.
 */
package app.locale;

public final class DownloadFailedToast implements UiEffect {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof DownloadFailedToast;
    }

    @Override
    public final int hashCode() {
        return 486033898;
    }

    @Override
    public final String toString() {
        return "ShowToast(message=Language download failed. Please try again.)";
    }
}
